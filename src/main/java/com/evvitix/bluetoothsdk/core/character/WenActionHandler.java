package com.evvitix.bluetoothsdk.core.character;

import android.os.Handler;

import com.evvitix.bluetoothsdk.common.AppLog;
import com.evvitix.bluetoothsdk.model.WenDeviceModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import app.cyralin.client.DeviceCallback;

/**
 * 用来解析手表按键消息的。
 */
public class WenActionHandler extends BaseCharacteristicHandler {

  /**
   * Action codes 1 to 5 index the chineseNames arrays below; code 0 (NONE) is never queued.
   */
  private String tag = "ActionHandlerTAG";
  /**
   * 存放等待分发给上层的动作类型列表
   */
  private List<ActionType> actions;
  /**
   * 存放用来发送「解析到了按键类型」消息的 handler 的引用。
   */
  private Handler handler;
  /**
   * 存放解析到的设备型号
   */
  private WenDeviceModel device;
  /**
   * 长晃动类型的数据模式 数组
   */
  private byte[] longShakePattern = new byte[]{0x05, (byte) 0x8a, 0x01, 0x01, 0x6f};
  /**
   * 短晃动类型的 数据模式 数组
   */
  private byte[] shortShakePattern = new byte[]{0x05, (byte) 0x8a, 0x01, 0x02, 0x6e};
  /**
   * 单击按键 类型的  数据模式 数组
   */
  private byte[] singleClickPattern = new byte[]{0x05, (byte) 0x8a, 0x01, 0x10, 0x60};
  /**
   * 双击按键 类型的  数据模式 数组
   */
  private byte[] doubleClickPattern = new byte[]{0x05, (byte) 0x8a, 0x01, 0x20, 0x50};
  /**
   * 手表按键 类型的  数据模式 数组
   */
  private byte[] watchPressPattern = new byte[]{0x05, (byte) 0x8a, 0x01, 0x30, 0x40};
  /**
   * 在解析到动作之后，等待到多少毫秒之后，将 解析到的动作 发给上层。
   */
  private long delayMillis = 1500;
  /**
   * 一轮 delayMillis 内至少收集到 minActionsSize 个动作，才会分发给上层。
   */
  private int minActionsSize = 3;
  /**
   * 假如一轮 delayMillis 之内，有多于maxActionsSize 个动作。将超出 maxActionsSize 满出来的部分，集中在
   * 下一轮 delayMillis 时间之后分发。
   */
  private int maxActionsSize = 20;

  /**
   * 每解析到一个动作，就重新开始等待 delayMillis 1.5 秒后启用这个分发器。
   * 等待结束之后，收集 此段时间产生的所有动作，然后小于 minActionsSize 个则丢掉不发给上层，
   * 如果 大于等于 minActionsSize 个，则打包成数组分发给上层。
   */
  private Runnable actionDispatcher = new Runnable() {

    /**
     * 从 参数 actions 收集当前 delayMillis 发生的所有 动作
     * 如果收集过程中出现异常，这时候要丢弃这 次 delayMillis
     * 收集到的数据：方法 返回 null
     * @return ActionTypes 或者 null
     */
    private synchronized  ActionType[] collectActions() {
      /** 存放本次 delayMillis 里的所有动作 */
      final ActionType[] collectedActions = new ActionType[actions.size()];
      /** 用来将 actions 里的内容 封装成 日志 */
      String msg = "onCharacteristicParse , onReceivedActions = ";
      /** 把动作类型的 以英文表示的字符串 翻译成 中文字符串 */
      String[] chineseNames = new String[]{"未有", "单击", "双击", "短晃动", "长晃动", "手表按键按下"};
      // Indexes chineseNames by action code. Any exception here drops the whole round: null is
      // returned and the listener is not called.
      for (int i = 0; i < actions.size(); i++) {
        try {
          ActionType type = actions.get(i);
          msg += chineseNames[type.getActionCode()] + " , ";
          collectedActions[i] = type;
        } catch (Exception e) {
          return null;
        }
      }
      AppLog.log(tag, msg);

      return collectedActions;
    }

    @Override
    public void run() {
      // size >= minActionsSize 才触发 onActions
      if (actions.size() >= minActionsSize) {
         // Fewer than minActionsSize (3) actions in a round are discarded without a callback.
         final ActionType[] collectedActions = collectActions();
         if (collectedActions!=null)
         listener.onActionTypes(device, collectedActions);
      } else {
        AppLog.log(tag, "onCharacteristicParse , onReceivedActions failed = size < minActionsSize");
      }
      // Actions that overflowed past maxActionsSize become the start of the next round after this
      // one is dispatched or dropped.
      actions.clear();
      actions.addAll(pendingActions);
      pendingActions.clear();
      if (!actions.isEmpty()) {
        handler.postDelayed(this, delayMillis);
      }
    }
  };
  /**
   * 如果 一个周期内的动作数量超出了 最大值 maxActionsSize 放在了这里。等候下一轮 Runnable 激活后将即将「分发给上层」
   */
  private List<ActionType> pendingActions;

  /**
   * @param handler 用来发送 动作分发 消息。
   * @param listener 解析后会调用此接口
   */
  public WenActionHandler(Handler handler, DeviceCallback listener) {
    super(listener);
    this.handler = handler;
    actions = new ArrayList<>();
    pendingActions = new ArrayList<>();
  }

  @Override
  public boolean parse(WenDeviceModel device,UUID charactUuid, byte[] value, int dataType) {
    // Null or empty input returns false before device is updated.
    if (value == null || value.length < 1) {
      return false;
    }
    // 初始化
    this.device = device;
    /** 类型的枚举值，用来代表「是否解析到了按键动作」 */
    ActionType actionType = ActionType.NONE;
    /** 判断 单击按键 的主流程代码 */
    if (Arrays.equals(value, singleClickPattern)) {
      actionType = ActionType.SINGLE_CLICK;
    } else if (Arrays.equals(value, doubleClickPattern)) {/** 判断 双击按键 的主流程代码 */
      actionType = ActionType.DOUBLE_CLICK;
    } else if (Arrays.equals(value, shortShakePattern)) {/** 判断 短晃动按键 的主流程代码 */
      actionType = ActionType.SHORT_SHAKE;
    } else if (Arrays.equals(value, longShakePattern)) {/** 判断 长晃动按键 的主流程代码 */
      actionType = ActionType.LONG_SHAKE;
    } else if (Arrays.equals(value, watchPressPattern)) {/** 判断 手表按键按下 的主流程代码 */
      actionType = ActionType.WATCH_PRESS;
    }
    /** 把动作类型的 以英文表示的字符串 翻译成 中文字符串 */
    String[] chineseNames = new String[]{"未有", "单击", "双击", "短晃", "长晃", "手表按键按下"};
    // 解析到动作
    if (actionType != ActionType.NONE) {
      // ActionType constants are singletons, so this also overwrites the time held by earlier
      // entries of the same type in actions.
      actionType.setCreateTime(System.currentTimeMillis());
      AppLog.log(tag, "onCharacteristicParse , onReceivedAction = " + chineseNames[actionType.getActionCode()]);

      // 实时分发给上层
      // 分发给上层 onAction回调
      listener.onActionType(device, actionType);

      // 把动作放在list集合里面
      if(actions.size() < maxActionsSize) {
        // Each accepted action cancels and reposts the dispatcher, so a round ends 1500 ms after
        // its last action. Actions at 0, 1000 and 2000 ms are dispatched together at 3500 ms.
        actions.add(actionType);

        // 准备分发到上层【聚合】......
        handler.removeCallbacks(actionDispatcher);
        handler.postDelayed(actionDispatcher, delayMillis);
      } else {
        // Once actions holds 20 entries, new ones go to pendingActions and do not restart the
        // timer.
        pendingActions.add(actionType);
        AppLog.log(tag, "onCharacteristicParse , maximum number of actions exceeded " + maxActionsSize);
      }
      // Returns true even when the action only reached pendingActions; onActionType has already
      // fired.
      return true;
    }

    return false;
  }

  /**
   * 手环按键动作类型
   */
  public enum ActionType {
    /** @see WenActionHandler#parse(WenDeviceModel, UUID, byte[], int) */
    NONE(0), SINGLE_CLICK(1), DOUBLE_CLICK(2), SHORT_SHAKE(3), LONG_SHAKE(4), WATCH_PRESS(5),;

    /** 存放本类型代表的整数值 */
    private int actionCode;
    /** 存放本类型的创建时间，单位是 Java 纪元起时间，毫秒级 */
    private long createTime;

    ActionType(int actionCode) {
      this.actionCode = actionCode;
    }

    /**
     * 本类型代表的整数值 getter
     * @return 本类型代表的整数值
     */
    public int getActionCode() {
      return actionCode;
    }

    public long getCreateTime() {
      return createTime;
    }

    public void setCreateTime(long createTime) {
      this.createTime = createTime;
    }
  }
}
