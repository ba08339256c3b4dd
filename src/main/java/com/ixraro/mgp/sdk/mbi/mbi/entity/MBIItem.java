/*
 * Holds one process-wide record of an item and a game currency, each with id, name and count.
 * getInstance creates the object on first use and returns that same object afterwards, so a setter
 * call changes what every holder sees, including MBILogManager.mItem after init. Ids and names
 * start as null and counts as 0 until set.
 */
package com.ixraro.mgp.sdk.mbi.mbi.entity;

public class MBIItem {
	private String itemId = null; // 物品id
	private String itemName = null; // 物品名称
	private int itemCount = 0; // 物品数量
	private String gameCoinId = null; // 游戏币id
	private String gameCoinName = null; // 游戏币名称
	private int gameCoinCount = 0; // 游戏币数量

	private static MBIItem instance = null;

	private MBIItem() {
	}

	public static MBIItem getInstance() {
		if (instance == null) {
			instance = new MBIItem();
		}
		return instance;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public int getItemCount() {
		return itemCount;
	}

	public void setItemCount(int itemCount) {
		this.itemCount = itemCount;
	}

	public String getGameCoinId() {
		return gameCoinId;
	}

	public void setGameCoinId(String gameCoinId) {
		this.gameCoinId = gameCoinId;
	}

	public String getGameCoinName() {
		return gameCoinName;
	}

	public void setGameCoinName(String gameCoinName) {
		this.gameCoinName = gameCoinName;
	}

	public int getGameCoinCount() {
		return gameCoinCount;
	}

	public void setGameCoinCount(int gameCoinCount) {
		this.gameCoinCount = gameCoinCount;
	}

}
