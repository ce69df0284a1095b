package com.zenveza.smartcontrolor.framework.config;

/**
 * The groups reuse 0 and 1, so a bare value cannot tell which group it came from.
 */
public interface AppConstant {

  /** 新增 */
  int FLG_SPACEADD = 0;

  /** 修改 */
  int FLG_SPACEUPDATE = 1;

  /** 走注册流程 */
  int REGISTER = 0;

  /** 走重设密码流程 */
  int RESETPASSWORD = 1;

  /** 修改昵称成功 */
  int MODIFYNICKNAME = 31;

  /** 密码修改成功 */
  int MODIFYPASSWORD = 30;

  /** 标准版修改 */
  int MOD_STANDARD_VALUE = 40;

  /** 强劲版修改 */
  int MOD_STRONG_VALUE = 71;

  /** 弹窗新增 */
  int POPUP_ADD = 0;

  /** 弹窗修改 */
  int POPUP_MORE = 1;
}
