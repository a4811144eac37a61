// 全局计费配置
public final class GameConfig2 {
    public static String statusText = "NoInfo";
    public static int channelType = 2;
    // 取自 GameConfig
    public static String serviceNumber = GameConfig.channelCodeLeft;
    public static String userPhone = "";
    public static String userCode = "";
    public static int retryCount = 8;
    public static String[] supportedModels = new String[] { "N73" };
    // 需支付的总金额（元），已支付金额达到后进入激活流程
    public static int totalSmsBudget = 8;
    public static int pricingMode = 1;
    public static boolean isActivated = false;
}
