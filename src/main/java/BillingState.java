// 计费状态：已支付金额（元），status 2 = 购买成功
final class BillingState {
    static int paidAmount;
    /**
     * Both fields are static, so one billing state is shared app-wide.
     */
    static int status;
}
