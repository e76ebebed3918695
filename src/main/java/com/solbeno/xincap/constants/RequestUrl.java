/*
 * Holds the server addresses and endpoint paths the app calls, plus helpers that sign request
 * parameters. Each endpoint string is BASE_URL followed by its path, built once when the class
 * loads. The getSolbeNoUrl overloads copy the caller's parameters and add the fixed openid and the
 * current time as systime. They then either hand the map to VerifyUtil.generateVerifiedUrl or, in
 * one branch, append a digest computed by getVerify. getVerify and getVerifyString share one
 * scheme: sort the strings, join them with no separator, hash with SHA-1 and render lowercase hex.
 */
package com.solbeno.xincap.constants;

import android.util.Log;

import com.solbeno.xincap.utils.VerifyUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

public class RequestUrl {

	public static final String BASE_URL = "http://api.example/";
	public static final String VIDEO_BASE_URL = "http://api.example/";
	public static final String UPLOAD_FILE_URL="http://203.0.113.10:10090/imageServer/imageServer/saveMultiFile";
	public static final String UPLOAD_FILE_WITH_COMPRESS_URL="http://203.0.113.10:10090/imageServer/imageServer/saveMultiFileWithCompress";
	public static final String IMAGEURL="http://203.0.113.20:8080";
	/**
	 * OPEN_ID is added as openid to every parameter set signed below.
	 */
	public static final String OPEN_ID = "android";
	public static final String SOURCE = "0";
	/**
	 * Each *_SHARE_BASE_URL ends with its id parameter and "=", so callers append the id directly,
	 * as VideoDetailActivity does for videos.
	 */
	public static final String INFO_SHARE_BASE_URL = "http://share.example/news/shareNewsHtm?id=";
	public static final String ACTIVITY_SHARE_BASE_URL = "http://share.example/acvitity/shareActivityHtm?id=";
	public static final String TOPIC_SHARE_BASE_URL = "http://share.example/topic/shareTopicHtm?id=";
	public static final String VIDEO_SHARE_BASE_URL = "http://share.example/video/luBoHtmShare?videoId=";
	public static final String VIDEO_LIST_H5_URL = "http://share.example/video/videoListHtm?key=";
	public static final String SHARE_BASE_URL = "http://share.example";

	/*搜索红包记录*/
	public static String REWARDLIST=BASE_URL+"/activity/rewardList";


	// 获取商家欢迎词
	public static String GET_MERCHANT_WELCOME_URL=BASE_URL+"/merchants/getWelcome";
	// 发送验证码
	public static String SEND_VERIFY_CODE=BASE_URL+"/sms/sendVerifyCode";
	// 注册
	public static String REGISTER=BASE_URL+"/user/regist";
	//登陆接口
	public static String LOGIN=BASE_URL+"/user/login";
	// 重置密码
	public static String RESET_PASSWORD_URL=BASE_URL+"/user/resetPassword";
	// 修改密码
	public static String UPDATE_PASSWORD_URL=BASE_URL+"/user/updatePassword";
	//查询标签接口
	public static String LABELLIST=BASE_URL+"/label/findLabelByType";
	//修改用户信息
	public static String UPDATEUSERFIELDS=BASE_URL+"/user/updateUserFields";
	// 支付记录接口
	public static String ADD_PAY_URL=BASE_URL+"/pay/payAddRecord";
	//我的话题
	public static String QUERY_MY_TOPIC=BASE_URL+"/topic/queryMySketchTopics";
	//删除的话题
	public static String DEL_TOPIC_BY_ID=BASE_URL+"/topic/delTopicById";
	//删除收藏的话题
	public static String DEL_MY_FAVORITE=BASE_URL+"/favorite/delMyFavorite";
	//活动收藏
	public static String MY_ACTIVITY_FAVORITES=BASE_URL+"/favorite/getMyActivityFavorites";
	//资讯收藏
	public static String MY_NEWS_FAVORITES=BASE_URL+"/favorite/getMyNewsFavorites";
	/*活动列表*/
	// 查询我的活动接口
	public static String FIND_USER_ACTIVITY=BASE_URL+"/activity/findUserActivity";
	// 取消收藏接口
	public static String FAVORITE_CANCEL=BASE_URL+"/activity/favoriteCancel";
	//生成二维码邀请地址接口
	public static String INVITE_USER=BASE_URL+"/user/inviteUser";

	/*活动 activity*/
	// 查询活动
	public static String FIND_BY_PAGE=BASE_URL+"/activity/findByPage";
	// 查询活动详情
	public static String FIND_DETAIL=BASE_URL+"/activity/findDetail";
	// 查询该活动的参与人
	public static String FIND_ACTIVITY_JOIN_USER=BASE_URL+"/activity/findActivityJoinUser";
	// 参与活动
	public static String JOIN_ACTIVITY=BASE_URL+"/activity/joinActivity";
	// 取消参与活动
	public static String JOIN_ACTIVITY_CANCEL=BASE_URL+"/activity/joinActivityCancel";
	// 收藏活动
	public static String FAVORITE_ACTIVITY=BASE_URL+"/activity/favorite";
	// 取消收藏活动
	public static String FAVORITE_CANCEL_ACTIVITY=BASE_URL+"/activity/favoriteCancel";
	// 投诉活动
	public static String COMPLAIN_ACTIVITY=BASE_URL+"/activity/complain";

	/*评论*/
	//添加评论
	public static String ADD_COMMENT=BASE_URL+"/comment/add";
	//删除评论
	public static String DELETE_COMMENT=BASE_URL+"/comment/delete";
	//查询活动或者其他评论
	public static String FIND_OBJ_COMMENT=BASE_URL+"/comment/findObjComment";
	/*系统设置*/

	public static String POST_SYSTEM_ADDSUGGEST=BASE_URL+"/user/addAdvice";
	//获取版本号
	public static String GETAPPVERSION=BASE_URL+"/system/findLastAppVersion";
	//获取关于我们
	public static String GET_SYSTEM_GETABOUTUS=BASE_URL+"/merchants/getContact";
	/*答题*/
	public static String GET_ANSWER_QUESTION_LIST_URL=BASE_URL+"/activity/getAnswerActivityQuestionList";

	/*新话题*/
	//话题列表
	public static String LIST_SKETCH_TOPIC=BASE_URL+"/topic/listSketchTopic";
	//单个话题详情
	public static String GET_TOPIC_DETAIL_INFO=BASE_URL+"/topic/getTopicDetailInfo";
	//搜索话题
	public static String SEARCH_TOPICS=BASE_URL+"/topic/searchTopics";
	//发布话题
	public static String ADD_TOPIC=BASE_URL+"/topic/add";
	/*我的话题收藏*/
	public static String MY_TOPIC_FAVORITES=BASE_URL+"/favorite/getMyTopicFavorites";

	/*话题类型列表*/
	public static String QUERY_TOPIC_CATEGORY_PAGE_BY_MERCHANTID=BASE_URL+"/topic/queryTopicCategoryPageByMerchantId";

	/*获取用户账户记录列表*/
	public static String GET_USER_COIN_LIST=BASE_URL+"/user/getAccountLogListByUserId";
	//提交答案接口
	public static String SUBMIT_URL=BASE_URL+"/activity/answerActivityQuestion";
	//查询答题列表
	public static String GET_QUESTIONLIST_URL=BASE_URL+"/activity/getActivityQuestionList";
	//首页广告
	public static String GET_BANNER_LIST_URL=BASE_URL+"/banner/bannerList";
	//首页资讯
	public static String GET_NEW_LIST_URL=BASE_URL+"/news/newslist";
	//资讯详情
	public static String GET_NEW_DETAIL_URL=BASE_URL+"/news/newsDetail";
	//添加收藏
	public static String ADD_FAVOURITE_URL=BASE_URL+"/favorite/markMyFavorite";
	//取消收藏
	public static String DEL_FAVOURITE_URL=BASE_URL+"/favorite/delMyFavorite";
	//报名活动
	public static String ACTIVITY_SIGN_URL=BASE_URL+"/activity/signActivity";
	//参与活动
	public static String ACTIVITY_PAY_URL=BASE_URL+"/activity/payActivity";
	//投诉
	public static String COMPLAIN_URL=BASE_URL+"/complain/complain";
	//中奖
	public static String AWARD_URL=BASE_URL+"/activity/signAward";
	public static String FIND_AWARD_USER_URL=BASE_URL+"/activity/findUserAward";
	//获取新消息数接口
	public static String GET_NEW_MESSAGE_COUNT_URL=BASE_URL+"/message/getNewMessageCount";
	//获取消息列表
	public static String GET_MESSAGES_URL=BASE_URL+"/message/getMessageByUserId";
	//获取用户所选标签列表
	public static String GET_USER_LABELS=BASE_URL+"/user/getUserLabels";



	/**
	 * 平台针对接口数据加密方式的要求
	 * 附加 openid 与 systime 参数后生成带校验的地址
	 * @param url
	 * @return 带校验参数的地址
	 */

	public static String getSolbeNoUrl(String url){
		// Signs only the two fixed parameters; systime is the current time in milliseconds, read
		// at call time, so two calls generally yield different URLs.
		Map<String, String> map=new HashMap<String, String>();
		map.put("openid", OPEN_ID);
		map.put("systime",System.currentTimeMillis()+"");
		return VerifyUtil.generateVerifiedUrl(url,map,null);
	}

	public static String getSolbeNoUrl(String url,Map<String,String> map,boolean isQuery){
		// Entries are copied into a fresh map, so adding openid and systime never changes the
		// caller's map; a null map throws NullPointerException here.
		Iterator<Map.Entry<String,String>> entries = map.entrySet().iterator();
		Map<String,String> verimap=new HashMap<String ,String>();
		Map.Entry<String,String> entry;
		while (entries.hasNext()) {
			entry = entries.next();
			verimap.put(entry.getKey(), entry.getValue());
		}
        // Put after the copy, so a caller-supplied openid or systime is overwritten.
        verimap.put("openid", OPEN_ID);
        verimap.put("systime",System.currentTimeMillis()+"");

        String s;
        if (isQuery) {
            s=VerifyUtil.generateVerifiedUrl(url,verimap,null);
        } else {
            // Non-query form: the result is url plus "?verify=" and the digest only, and the
            // parameter values themselves are not added, e.g. url "a/b" gives "a/b?verify="
            // followed by 40 hex digits.
            String verify=getVerify(verimap);
            Log.e("minrui", "verify="+verify);
            StringBuffer stringbuffer=new StringBuffer(url);
            stringbuffer.append("?verify=").append(verify);
            s=stringbuffer.toString();
        }
        return s;
    }

    public static String getSolbeNoUrl(String url,Map<String,String> map,boolean isQuery,String body){
        // Same copy as the overload above, so the caller's map is left unchanged.
        Iterator<Map.Entry<String,String>> entries = map.entrySet().iterator();
        Map<String,String> verimap=new HashMap<String ,String>();
        Map.Entry<String,String> entry;
        while (entries.hasNext()) {
            entry = entries.next();
            verimap.put(entry.getKey(), entry.getValue());
        }
        String systime = System.currentTimeMillis()+"";
        verimap.put("openid", OPEN_ID);
        verimap.put("systime",systime);
        // Unlike the overload above, both branches go through VerifyUtil; isQuery only decides
        // whether body or null is passed.
        return isQuery?VerifyUtil.generateVerifiedUrl(url,verimap,null):VerifyUtil.generateVerifiedUrl(url,verimap,body);
    }

	/**
	 * Turns each entry into "key:value", sorts those strings, joins them with no separator and
	 * returns the SHA-1 of the result as 40 lowercase hex digits. For example, {systime:1,
	 * openid:android} becomes "openid:android" then "systime:1", hashed as
	 * "openid:androidsystime:1". Sorting makes the result independent of HashMap iteration order.
	 */
	public static String getVerify(Map<String,String> map){
		// The array is sized from map.size() and filled from the iterator, so the map must not
		// change during the call.
		String[] string_array=new String[map.size()];
		StringBuffer stringbuffer;
		Iterator<Map.Entry<String,String>> entries = map.entrySet().iterator();
		Map.Entry<String,String> entry;
		int i=0;
		while (entries.hasNext()) {
			entry = entries.next();
			stringbuffer=new StringBuffer();
			stringbuffer.append(entry.getKey()).append(":").append(entry.getValue());
			string_array[i]=stringbuffer.toString();
			i++;
		}
		// Natural String order compares character by character, so "a:2" sorts before "ab:1"
		// because ':' precedes 'b'.
		Arrays.sort(string_array);
		stringbuffer=new StringBuffer();
		for (int j=0;j<string_array.length;j++) {
			stringbuffer.append(string_array[j]);
		}
		// DigestUtils.sha is SHA-1, and Hex.encodeHex gives lowercase hex characters that are
		// wrapped in a String.
		String verifystr=new String(Hex.encodeHex(DigestUtils.sha(stringbuffer.toString())));
		Log.e("minrui", "加密hou字符串="+verifystr);
		return verifystr;
	}

	/**
	 * 将列表排序拼接后计算 SHA-1 校验串
	 * @param list
	 * @return 列表为空时返回 null
	 */
	public static String getVerifyString(List<String> list){
		// null is checked before size(), so a null list also yields null without throwing.
		if (null!=list&&list.size()>0) {
			String[] string_array=new String[list.size()];
			for (int i=0;i<list.size();i++) {
				string_array[i]=list.get(i);
			}
			// Same sort, join and hash steps as getVerify, but applied to the given strings as
			// they are, with no key:value formatting; duplicates are kept and every copy is
			// hashed.
			Arrays.sort(string_array);
			StringBuffer stringbuffer=new StringBuffer();
			for (int j=0;j<string_array.length;j++) {
				stringbuffer.append(string_array[j]);
			}
			return new String(Hex.encodeHex(DigestUtils.sha(stringbuffer.toString())));
		}
		return null;
	}

}
