/*
 * Holds the three server hosts and the relative paths of the app's pages and endpoints as static
 * strings. Every path starts with a slash and no host ends with one, so plain concatenation such
 * as apiHost + bannerUrl puts exactly one slash between them.
 */
package com.telnevan.app.common;

public class UrlConstants {
	/**
	 * The hosts and configPath are not final, so code can reassign them at runtime and every later
	 * read sees the new value; the final paths are compile-time constants inlined into callers.
	 */
	public static String mobileHost = "https://mobiles.sample-app.example";
	public static String apiHost = "https://api.sample-app.example";
	public static String resourceHost = "https://resource.sample-app.example";
	public static final String immediatelyShopPath = "/seaweed/immediately_shop.jsp";
	/**
	 * Some paths already carry a query string, so any further parameter must be joined with &
	 * rather than ?.
	 */
	public static final String openAccountPath = "/seaweed/open_account.jsp?returnUrl=seaweed/member/member.jsp";// 账户开通界面
	public static final String rechargePath = "/seaweed/member/recharge.jsp?returnUrl=1";// 充值
	public static final String myRechargePath = "/seaweed/member/my_recharge.jsp";// 充值记录
	public static final String extractCashPath = "/seaweed/member/extract_cash.jsp";// 提现
	public static final String redPacketPath = "/seaweed/member/red_packet.jsp";// 红包
	public static final String productRepaymentDonePath = "/seaweed/product_repayment_done_list.jsp";// 项目回款
	public static final String productIntroducePath = "/mproject/product_introduce";// 产品简介
	public static final String purchaseInformationPath = "/seaweed/purchase_information.jsp";// 购买须知
	public static final String bankLimitPath = "/seaweed/member/bank_limit.jsp";// 银行限额
	public static final String investmentPath = "/seaweed/investment.jsp";// 投资流程画面
	public static final String bondAgreementPath = "/seaweed/bond_agreement.jsp";// bond_agreement
	public static final String accountCenterPasswordChangePath = "/seaweed/account_center/account_center_password_change.jsp";// 密码修改
	public static final String teamManagementPath = "/seaweed/account_center/team_management.jsp";// 团队管理.
	public static final String bannerUrl = "/banner/getBanner.do";// banner图
	public static final String indexProjectUrl = "/project/getIndexProject.do";// 首页项目
	public static final String newProjectListUrl = "/project/getNewProjectList";// 更多项目
	public static final String myPageUrl = "/userinfo/myPage";// 个人中心
	public static final String projectDetailUrl = "/pDetail/getProjectDetail";// 项目详情
	public static final String checkoutsUrl = "/userdetail/getCheckouts";// 查询资金流水
	public static final String checkoutDetailUrl = "/userdetail/getCheckoutDetail";// 查询资金流水详细信息
	public static final String userTradeListUrl = "/userTrade/queryUserTradeList";// 资金详情
	public static final String settingPageUrl = "/userinfo/settingPage";// 设置
	public static final String bootBannerUrl = "/banner/getBoot.do";// 启动图
	public static final String loginRegisPath = "/seaweed/login_regis.jsp";
	public static final String newUserActivityPath = "/activity/newuser_ac.html";
	public static final String recommendRewardPath = "/seaweed/account_center/recommend_reward.jsp";
	public static final String accountSecurityPath = "/seaweed/account_center/account_security.jsp";
	public static final String contactUsPath = "/seaweed/account_center/contact._us.jsp";
	public static final String problemPath = "/seaweed/account_center/problem.jsp";
	public static final String accountUsPath = "/seaweed/account_center/acount_us.jsp";
	public static final String accountMessagePath = "/seaweed/account_center/account_center_message.jsp";
	public static final String accountInformationPath = "/seaweed/account_center/account_center_information.jsp";
	public static final String invitationRecordPath = "/seaweed/member/invitation_record.jsp";
	public static final String myPurchasePath = "/seaweed/member/my_purchase2.jsp";
	public static final String paymentsRecordPath = "/seaweed/member/payments_record.jsp";
	/**
	 * Non-final like the hosts; its query parameter fixes the platform to android.
	 */
	public static String configPath = "/appconfig/getConfig?platform=android";

}
