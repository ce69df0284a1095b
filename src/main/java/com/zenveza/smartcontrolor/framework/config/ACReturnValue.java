/*
 * Names two integer result codes: unknown user and wrong password.
 */
package com.zenveza.smartcontrolor.framework.config;

public class ACReturnValue {

  /** 用户不存在 */
  public static final int USER_NO_EXIST = 3501;
  /** 密码错误 */
  public static final int PASSWORD_WRONG = 3504;

}
