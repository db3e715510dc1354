/*
 * Empty class with no fields or methods, so an instance carries only its type.
 */
package com.brireno.sample.authorise.event;

public class LoginSuccessEvent {

}
