package com.mm.common.eventbus

/**
 * 事件总线消息: code 区分事件, data 为附带数据
 * 发送: EventBus.getDefault().post(EventMessage(10001)); 接收: BaseActivity.onReceiveEvent
 */
class EventMessage<T>(val code: Int, val data: T? = null)
