package com.garvezo.chs;

/**
 * 第三方分类常亮
 *
 */
public class ShareConst {
	
	/**
	 * 第三方授权时申请的权限范围
	 */
	public static final String SCOPE = 
			"email,"
					+ "direct_messages_read,"
					+ "direct_messages_write,"
					+ "friendships_groups_read,"
					+ "friendships_groups_write,"
					+ "statuses_to_me_read,"
					+ "follow_app_official_microblog";
}
