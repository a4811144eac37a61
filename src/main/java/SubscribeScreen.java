// 短信订阅屏幕类，继承 PromptScreen 并实现 CommandHandler
// 负责显示业务确认界面、发送短信、处理状态流转
public final class SubscribeScreen extends PromptScreen implements CommandHandler {
    // 当前界面状态（1=确认, 4=验证, 8=失败, 9=发送最后一条短信, 10=成功, -1=忙碌）
    public int state;
    // 确认按钮
    public UrlText okCommand = null;
    // 返回按钮
    public UrlText backCommand = null;
    // 进度显示表单
    private ProgressForm progressForm = null;
    // 当前选择的渠道商品
    public SaveRecord product = null;
    // 渠道管理器实例
    ChannelManager channel = null;
    // 所属 MIDlet
    public AppMidlet midlet = null;
    // 是否允许发送短信（防止重复点击）
    private boolean canSend = true;
    // 当前短信接收号码
    String smsAddress = null;
    // 当前短信内容
    String smsContent = null;
    // 流程步骤
    private byte flowStep = 0;
    // 重试次数上限
    private int retryLimit = 25;

    // 构造函数，初始化渠道并获取当前商品
    public SubscribeScreen(String title) {
        // Content is built on the current login session passed to the parent screen.
        super(LoginSession.current, title);
        channel = ChannelManager.getInstance();
        // Config is loaded and a channel selected before currentChannel is read, so product
        // reflects the chosen channel.
        channel.loadConfig();
        channel.selectChannel();
        product = channel.currentChannel();
        // Registering this screen as the menu is what routes button presses to onCommand.
        super.menu = this;
    }

    // 显示业务确认界面
    public final void showConfirmation() {
        // Existing commands are removed before new ones are added, so repeated calls do not stack
        // buttons.
        reset();
        if (okCommand != null) {
            removeItem(okCommand);
        }
        if (backCommand != null) {
            removeItem(backCommand);
        }
        okCommand = new UrlText("\u786e\u8ba4");
        backCommand = new UrlText("\u8fd4\u56de");
        addItem(okCommand);
        addItem(backCommand);
        // 显示业务标题、计费金额、条数、已支付金额、客服热线
        appendText("\u60a8\u5c06\u9009\u62e9" + product.note + "\u63d0\u4f9b\u7684" + product.tag + "\u4e1a\u52a1\u3002");
        appendText("\u4fe1\u606f\u8d39" + product.level + "\u5143/\u6761\uff08\u4e0d\u542b\u901a\u4fe1\u8d39\uff09\uff0c\u5171\u9700\u53d1\u9001\u77ed\u4fe1"
                + (GameConfig2.totalSmsBudget / product.level) + "\u6761\uff0c\u60a8\u5df2\u7ecf\u652f\u4ed8" + BillingState.paidAmount + "\u5143");
        // 运营商为中国移动时显示代收提示
        if (ChannelManager.getOperator() == 1) {
            appendText("(\u7531\u4e2d\u56fd\u79fb\u52a8\u4ee3\u6536)");
        }
        appendText("\uff0c\u7ee7\u7eed\u70b9\u64ad\u5f00\u59cb\u4eab\u53d7\u670d\u52a1\uff0c\u8fd4\u56de\u5219\u4e0d\u6263\u8d39\u3002\u5ba2\u670d\u7535\u8bdd\uff1a" + product.label);
        // State 1 makes the next OK press start sendSms.
        state = 1;
    }

    // 命令响应处理
    public final void onCommand(UrlText command) {
        // States 2, 6 and 7 ignore all commands, like the busy state -1.
        switch (state) {
            case -1:
                // 忙碌状态，忽略任何命令
                return;
            case 1:
                // 确认界面
                if (command == okCommand) {
                    // canSend is false from sendSms until onSmsResult finishes, so a second OK
                    // press cannot start another send.
                    if (canSend) {
                        sendSms();
                    }
                } else if (command == backCommand) {
                    midlet.dispatch("exit");
                }
                break;
            case 2:
                return;
            case 4:
                // 验证状态
                if (command == okCommand) {
                    reset();
                    if (okCommand != null) {
                        removeItem(okCommand);
                    }
                    if (backCommand != null) {
                        removeItem(backCommand);
                    }
                    progressForm = new ProgressForm("\u9a8c\u8bc1\u4e2d\uff0c\u8bf7\u7a0d\u5019");
                    setPanel(progressForm);
                    // Validation runs on its own thread while a poller and a progress ticker also
                    // start; with state -1 any command pressed meanwhile is ignored.
                    new Thread(new ValidateTask(this)).start();
                    state = -1;
                    new ActivationPoller(this).start();
                    new ProgressTicker2(this).start();
                } else if (command == backCommand) {
                    showConfirmation();
                }
                break;
            case 6:
            case 7:
                return;
            case 8:
                // 失败界面
                if (command == okCommand) {
                    showConfirmation();
                } else if (command == backCommand) {
                    midlet.dispatch("exit");
                }
                break;
            case 9:
                // 发送最后一条短信的确认界面
                if (command == okCommand) {
                    if (canSend) {
                        activate();
                    }
                } else if (command == backCommand) {
                    midlet.dispatch("exit");
                }
                break;
            case 10:
                // 成功界面
                if (command == okCommand) {
                    midlet.dispatch("ACTIVE");
                    ConsoleLog.log("\u6e38\u620f\u6fc0\u6d3b\u7ed3\u675f");
                }
        }
    }

    // 发送短信
    private void sendSms() {
        // Cleared first so the send cannot be started twice; onSmsResult sets it back.
        canSend = false;
        reset();
        if (okCommand != null) {
            removeItem(okCommand);
        }
        if (backCommand != null) {
            removeItem(backCommand);
        }
        progressForm = new ProgressForm("\u77ed\u4fe1\u53d1\u9001\u4e2d");
        setPanel(progressForm);
        new Thread(new SmsSender(this)).start();
        state = -1;
        smsAddress = product.title;
        smsContent = product.name;
        // A product with count 1 sends the bare name here and its channel info later in the final
        // message from activate; other counts append the channel info now.
        if (product.count != 1) {
            smsContent = smsContent + ChannelManager.getInstance().getChannelInfo();
        }
        new SmsCallback(this).start();
    }

    // 发送短信并根据结果更新界面
    // address: 接收号码，content: 短信内容
    public final void onSmsResult(String address, String content) {
        // Example with price 2 and budget 8: successful sends take the paid total 2, 4, 6, 8; the
        // first three redisplay the confirmation, the fourth reaches 8 and calls handleAction with
        // the product's count.
        if (ConsoleLog.sendMessage(address, content)) {
            // 发送成功，累加计费金额
            BillingState.paidAmount += product.level;
            if (BillingState.paidAmount >= GameConfig2.totalSmsBudget) {
                // 达到总金额，执行激活操作
                handleAction(product.count);
            } else {
                showConfirmation();
            }
        } else {
            // 发送失败，显示返回界面
            reset();
            if (okCommand != null) {
                removeItem(okCommand);
            }
            if (backCommand != null) {
                removeItem(backCommand);
            }
            appendText("\u77ed\u4fe1\u53d1\u9001\u5931\u8d25\u3002\u8bf7\u6309\u8fd4\u56de\u952e\u8fd4\u56de\u3002");
            // The failure screen has one button, kept in okCommand; in state 8 it leads back to
            // the confirmation screen, not to exit.
            okCommand = new UrlText("\u8fd4\u56de");
            addItem(okCommand);
            state = 8;
        }
        // Sending is re-enabled after both success and failure.
        canSend = true;
    }

    // 根据产品类型执行对应动作
    // 0=激活成功, 1=需要发送最后一条短信
    private void handleAction(int action) {
        reset();
        if (okCommand != null) {
            removeItem(okCommand);
        }
        if (backCommand != null) {
            removeItem(backCommand);
        }
        // An action other than 0 or 1 leaves the screen cleared with no buttons and state
        // unchanged.
        switch (action) {
            case 0:
                appendText("\u606d\u559c\u4f60\uff0c\u8d2d\u4e70\u6210\u529f\uff01");
                okCommand = new UrlText("\u786e\u5b9a");
                addItem(okCommand);
                state = 10;
                BillingState.status = 2;
                break;
            case 1:
                okCommand = new UrlText("\u786e\u5b9a");
                backCommand = new UrlText("\u9000\u51fa");
                // The last message goes to product.detail; activate sends it after the OK press in
                // state 9.
                appendText("\u8bf7\u6309\u786e\u5b9a\u952e\u53d1\u9001\u6700\u540e1\u6761\u77ed\u4fe1\u5230" + product.detail + "\u8fdb\u884c\u6fc0\u6d3b\u4f7f\u7528\uff08\u53ea\u6536\u53d6\u57fa\u672c\u901a\u4fe1\u8d39\uff09");
                addItem(okCommand);
                addItem(backCommand);
                state = 9;
        }
    }

    // 发送激活短信并显示激活成功界面
    public final void activate() {
        // The return value of sendMessage is not checked; the success screen follows in every
        // case.
        ConsoleLog.sendMessage(product.detail, ChannelManager.getInstance().getChannelInfo());
        handleAction(0);
    }

    // 以下方法供同包辅助类访问内部状态
    static ProgressForm getProgressForm(SubscribeScreen screen) {
        return screen.progressForm;
    }

    static int getRetryLimit(SubscribeScreen screen) {
        return screen.retryLimit;
    }

    static byte getFlowStep(SubscribeScreen screen) {
        return screen.flowStep;
    }

    /**
     * Returns the stored value so a caller can assign and use it in one expression.
     */
    static byte setFlowStep(SubscribeScreen screen, byte step) {
        return screen.flowStep = step;
    }
}
