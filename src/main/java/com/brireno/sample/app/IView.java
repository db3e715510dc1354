/*
 * Contract for views that show a toast from a resource id or text.
 */
package com.brireno.sample.app;

/**
 * 基础view
 */
public interface IView {
    public void  showToast(int textResId);
    public void  showToast(String text);
}
