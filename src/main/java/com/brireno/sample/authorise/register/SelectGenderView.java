package com.brireno.sample.authorise.register;

/**
 * 选择性别
 * Only the type of RegisterActivity's genderView field, which nothing constructs.
 */
public class SelectGenderView {
}
