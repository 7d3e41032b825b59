/*
 * Holds the game client's fixed settings: version numbers, load mode, channel, platform and game
 * ids, ports, and the service, socket, API and resource addresses. All fields are final except
 * rechargeUrl, which MainActivity fills from the pay_url of a successful secondary validation. The
 * resource and start-page addresses are built from the root address when an instance is
 * constructed.
 */
package com.mivadex;

public class Config {
    //游戏版本号
    public final int __GAME_VER__ = 14;
    //初始化版本
    public final int __START_VER__ = 1;
    //加载方式 true远程加载/ false本地加载
    public final boolean LOAD_BY_REMOTE = true;
    //充值地址
    public String rechargeUrl;
    //游戏版本
    public final String version = "";
    //根地址
    public final String _URL_ROOT_ = "http://cdn-p1.gameplatform.example/";
    //渠道id
    public final int channel_ID = 1;
    //渠道名称
    public final String channel = "yw";
    //接口参数
    public final int __PLATFORM_ID__ = 2; //平台号
    public final String __FJ_MARK__ = "P37";
    //接口参数
    public final String __SER_URL__ = "http://h5-test.gameplatform.example";
    //socket链接
    public final String __WSS_URL__ = "ws://203.0.113.10";
    public final String __API_URL__ = "http://h5-test.gameplatform.example";
    //平台分配的游戏id
    public final int __GAME_ID__ = 30;
    //游戏服务器的默认端口号
    public final int __HTTP_PORT__ = 8081;
    //游戏服务器的默认Https端口号
    public final int __HTTPS_PORT__ = 8081;
    //资源加载地址
    public final String __RES_URL__ = _URL_ROOT_ + "wwcs/";
    //启动页加载地址
    public final String __START_RES__ = _URL_ROOT_;
    //xx_game_id
    public final int xx_GAME_ID = 1014;
}
