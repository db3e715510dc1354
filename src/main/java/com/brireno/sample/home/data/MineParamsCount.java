/*
 * Serializable pair of int counters, likes and pictures, each set and read independently with no
 * bounds checks, so negatives pass through.
 */
package com.brireno.sample.home.data;

import java.io.Serializable;

public class MineParamsCount implements Serializable{
	private int likesCount;
	private int myPictures;
	public int getLikesCount() {
		return likesCount;
	}
	public void setLikesCount(int likesCount) {
		this.likesCount = likesCount;
	}
	public int getMyPictures() {
		return myPictures;
	}
	public void setMyPictures(int myPictures) {
		this.myPictures = myPictures;
	}
	
}
