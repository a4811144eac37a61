// 渠道代码的前半部分，也是验证短信的服务号码（GameConfig2.serviceNumber）
public final class GameConfig {
    /**
     * getChannelInfo appends channelType, so type 2 yields "1066012".
     */
    public static String channelCodeLeft = "106601";
}
