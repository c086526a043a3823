package com.selrerio.fmm.personal.data.db;

/**
 * 表名接口
 */
public interface TableNameIfs {
	/** 聊天最后一条数据表 */
	public static final String TABLE_CHAT_LAST = "f_char_last";
	/**团队消息表 **/
	public static  final String  TABLE_TEAM_MESSAGE="f_team_message";
	/**上传房源信息**/
	public static final String  TABLE_UPLOAD_HOUSE_CACHE="f_upload_data";
}
