/*
 * Identifies one picture to remove by its list position and its image category code.
 */
package com.mellavik.entity.user;

/**
 * 删除图片的
 */
public class DeletePic {
	public int index;
	public int imgType;//1是企业营业执照，2是企业身份证正面，3是企业身份证反面，4是法人身份证正面，5法人身份证反面,6个人身份证正面，7个人身份证反面
}
