/*
 * Custom result codes that activities hand back; they start at 1000, well clear of the platform's
 * own result codes such as RESULT_OK (-1) and RESULT_CANCELED (0).
 */
package com.brireno.sample.misc;

public class ActivityResultCode {
    public static final int RESULT_CODE_SIGN_OUT = 1000;

    public static final int RESULT_CODE_LOGIN_SUCCESS = 1001;

    public static final int RESULT_CODE_REGISTER_OK = 1002;

    public static final int RESULT_CODE_SELECT_MULTI_PHOTO = 1006;

    public static final int RESULT_CODE_REGISTER_INTERRUPT = 1010; // 注册中断

    public static final int RESULT_CODE_ACTIVITY_RESULT_DATA = 1011;
    public static final int RESULT_CODE_REFUSE_MALE_REGISTER = 1012; // 拒绝接受男人注册
    public static final int RESULT_CODE_ACTIVITY_RESULT_OK = 1013;
}
