package com.sytaro.otto;

//充值事件
public class RechargeEvent {

}
