package com.ixraro.mgp.sdk.mbi.mbi.entity;

/**
 * Process-wide holder for the account fields written into online, login, register and recharge-button
 * records. Fields are null until a setter is called.
 */
public class MBIAccount {
	private String accountid = null; // 账号id
	private String userid = null; // 用户id
	private String roleid = null; // 角色id
	private String gamerealm = null; // 游戏区服
	private String level = null; // 等级

	private static MBIAccount instance = null;

	private MBIAccount() {
	}

	public static MBIAccount getInstance() {
		if (instance == null) {
			instance = new MBIAccount();
		}
		return instance;
	}

	public String getAccountid() {
		return accountid;
	}

	public void setAccountid(String accountid) {
		this.accountid = accountid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getRoleid() {
		return roleid;
	}

	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}

	public String getGamerealm() {
		return gamerealm;
	}

	public void setGamerealm(String gamerealm) {
		this.gamerealm = gamerealm;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}
}
