/*
 * Turns SDK messages into listener callbacks by switching on msg.what, and runs on the thread
 * whose looper the handler was created with. Most cases read a status code from arg1 and JSON or
 * error text from obj, parse the JSON with Gson into a response model and forward it to
 * chatApi.listener. Several cases also write shared state back onto chatApi, such as userInfo,
 * isUserLogin, getPlayListResp and balanceQuery. A pending balanceQuery changes routing: while it
 * is set, binding replies go to it instead of the app listener, and the next balance reply clears
 * it and is delivered to both.
 */
package com.prinodor.chat.sdk;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.prinodor.chat.sdk.log.Logger;
import com.prinodor.chat.sdk.gift.protocol.GetPayListResp;
import com.prinodor.chat.sdk.gift.protocol.OrderResp;
import com.prinodor.chat.sdk.gift.protocol.QueryItemsResp;
import com.prinodor.chat.sdk.interfaces.logic.event.GetGiftInfoEvent;
import com.prinodor.chat.sdk.interfaces.logic.model.QueryUserCurrencyResp;
import com.prinodor.chat.sdk.interfaces.logic.model.RoomMessageNotify;
import com.prinodor.chat.sdk.interfaces.logic.model.RoomTextNotify;
import com.prinodor.chat.sdk.interfaces.logic.model.UserGiveGiftResp;
import com.prinodor.chat.sdk.interfaces.logic.model.UserInfo;
import com.prinodor.chat.sdk.interfaces.logic.model.room.QueryRoomStarResp;
import com.prinodor.chat.sdk.interfaces.logic.model.room.QueryRoomsResp;
import com.prinodor.chat.sdk.interfaces.logic.rank.QueryAppBillboardResp;
import com.prinodor.chat.sdk.interfaces.service.YYChatService;
import com.prinodor.chat.sdk.interfaces.util.StringUtils;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;
import com.prinodor.chat.sdk.interfaces.logic.type.MessageType;

class YayaChatApiHandler extends Handler {
	final YayaChatApi chatApi;

	YayaChatApiHandler(YayaChatApi chatApi) {
		super();
		this.chatApi = chatApi;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Logger.debug("YayaChatApi", "msg : " + msg);

		switch (msg.what) {
			// 初始化完成，启动聊天服务
			case MessageType.INIT_COMPLETE: {
				// The service is started only when a context is present, but the listener is told
				// that initialization finished either way.
				if (chatApi.context != null) {
					Intent intent = new Intent(chatApi.context, YYChatService.class);
					intent.putExtra("appId", chatApi.appId);
					chatApi.context.startService(intent);
				}
				if (chatApi.listener != null) {
					chatApi.listener.initComplete();
				}
			}
				break;

			// 登录结果
			case MessageType.LOGIN_RESP: {
				if (chatApi.listener != null) {
					// An arg1 of 0 means success and obj then holds user JSON; otherwise obj is
					// the error text passed on as the message.
					if (msg.arg1 == 0) {
						// A parse failure leaves the previous userInfo in place, and the success
						// callback still fires.
						try {
							Gson gson = new Gson();
							chatApi.userInfo = gson.fromJson((String) msg.obj, UserInfo.class);
						} catch (Exception e) {
						}
						chatApi.isUserLogin = false;
						chatApi.listener.onLoginResp(msg.arg1, null);
					} else {
						chatApi.listener.onLoginResp(msg.arg1, (String) msg.obj);
					}
				}
			}
				break;

			// 绑定用户，即绑定应用的UserId和Yunva
			case MessageType.BINDING_RESP: {
				// A balance query's binding goes on to its query, not to the app's listener.
				ChatRespondListener bindListener = chatApi.balanceQuery != null ? chatApi.balanceQuery : chatApi.listener;
				// If neither listener is set, the reply is dropped and no user state is updated.
				if (bindListener != null) {
					if (msg.arg1 == 0) {
						try {
							Gson gson = new Gson();
							chatApi.userInfo = gson.fromJson((String) msg.obj, UserInfo.class);
						} catch (Exception e) {
						}
						// A successful binding sets isUserLogin to true; a failed one leaves it
						// unchanged.
						chatApi.isUserLogin = true;
						bindListener.onBindingResp(msg.arg1, null);
					} else {
						bindListener.onBindingResp(msg.arg1, (String) msg.obj);
					}
				}
			}
				break;

			// 登录房间后返回
			case MessageType.LOGIN_ROOM_RESP: {
				if (chatApi.listener != null) {
					chatApi.listener.onLoginRoomResp(msg.arg1, (String) msg.obj);
				}
			}
				break;

			// 退出房间
			case MessageType.LOGOUT_ROOM_RESP: {
				if (chatApi.listener != null) {
					chatApi.listener.onLogoutRoomResp(msg.arg1, (String) msg.obj);
				}
			}
				break;
			// 获取房间在线人数
			case MessageType.GET_ROOM_USER_NUMBER_RESP: {
				if (chatApi.listener != null) {
					// arg2 carries the online user count.
					chatApi.listener.onGetRoomUserNumberResp(msg.arg1, (String) msg.obj, msg.arg2);
				}
			}
			break;
			// 查询应用帐户余额
			case MessageType.QUERY_USER_CURRENCY_RESP: {
				// The balance query ends with this reply, with or without a body.
				ChatRespondAdapter balanceQuery = chatApi.balanceQuery;
				// Cleared before parsing, so that a missing body, an empty string, a parse failure
				// or a missing listener still ends the pending query and later bindings go back to
				// the app listener.
				chatApi.balanceQuery = null;
				try {
					if (msg.obj != null) {
						// Both callbacks depend on chatApi.listener, so with no app listener the
						// pending query gets no reply either.
						if (chatApi.listener != null) {
							String respJson = (String) msg.obj;
							Logger.info("YayaChatApi", "查询余额回应 : " + respJson);

							if (StringUtils.isNotEmpty(respJson)) {
								Gson gson = new Gson();
								QueryUserCurrencyResp resp = gson.fromJson(respJson, QueryUserCurrencyResp.class);
								chatApi.listener.onQueryUserCurrencyResp(resp);
								// The app listener is notified first, then the pending query,
								// which hands the same object on.
								if (balanceQuery != null) {
									balanceQuery.onQueryUserCurrencyResp(resp);
								}
							}

						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			// 需要登录房间的通知
			case MessageType.NEED_LOGIN_ROOM_NOTIFY: {
				try {
					if (msg.obj != null) {
						// The room id comes from arg1 widened to long; obj is only checked for
						// presence. Any exception here, including one from an unset listener, is
						// caught and dropped.
						Long roomId = (long)msg.arg1;
						chatApi.listener.onNeedLoginRoomNotify(roomId);
					}
				} catch (Exception e) {
				}
				break;
			}
			// 需要登录的通知
			case MessageType.NEED_LOGIN_NOTIFY: {
				try {
					if (msg.obj != null) {
						chatApi.listener.onNeedLoginNotify();
					}
				} catch (Exception e) {
				}
				break;
			}
			// 查询房间列表
			case MessageType.GET_PLAY_LIST_RESP: {
				// On success an empty body produces no callback at all; on failure obj is the
				// error text and no room list is passed.
				if (msg.arg1 == 0) {
					if (chatApi.listener != null) {
						String respJson = (String) msg.obj;
						
						if (StringUtils.isNotEmpty(respJson)) {
							Gson gson = new Gson();
							QueryRoomsResp resp = gson.fromJson(respJson, QueryRoomsResp.class);
							// Cached on chatApi before the listener runs, so the list can already
							// be read from inside the callback.
							chatApi.getPlayListResp = resp;
							if (chatApi.listener != null) {
								chatApi.listener.onQueryRoomsResp(msg.arg1, null, resp);
							}							
						}

					}

				} else {
					chatApi.listener.onQueryRoomsResp(msg.arg1, (String) msg.obj, null);
				}
			}
				break;

			// 聊天消息
			case MessageType.ROOM_MESSAGE_NOTIFY: {
				try {
					if (chatApi.listener != null) {
						String respJson = (String) msg.obj;
						Gson gson = new Gson();
						RoomTextNotify resp = gson.fromJson(respJson, RoomTextNotify.class);
						if (resp != null) {
							// Copies seven fields from the parsed RoomTextNotify into the
							// RoomMessageNotify the listener receives; a field added to either
							// model has to be copied here as well.
							RoomMessageNotify roomMessageNotify = new RoomMessageNotify();
							roomMessageNotify.setYunvaId(resp.getYunvaId());
							roomMessageNotify.setRoomId(resp.getRoomId());
							roomMessageNotify.setMsgId(resp.getMsgId());
							roomMessageNotify.setMsgType(resp.getMsgType());
							roomMessageNotify.setText(resp.getText());
							roomMessageNotify.setExt1(resp.getExt1());
							roomMessageNotify.setExt2(resp.getExt2());
							
							chatApi.listener.onRoomMessageNotify(roomMessageNotify);
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
				break;

			// 送礼消息转发
			case MessageType.USER_GIVE_GIFT_RESP: {
				try {
					if (chatApi.listener != null) {
						String respJson = (String) msg.obj;

						Gson gson = new Gson();
						UserGiveGiftResp resp = gson.fromJson(respJson, UserGiveGiftResp.class);
						if (resp != null) {
							// The listener gets the code and text from the parsed body, not from
							// arg1.
							chatApi.listener.onUserGiveGiftResp(resp.getResult(), resp.getMsg(), resp);
							// 刷新礼物信息
							if (StringUtils.isNotEmpty(resp.getGoodsId()) && (resp.getResult() == 0 || 19 == resp.getResult())) {
								EventBus.getDefault().post(new GetGiftInfoEvent(resp.getGoodsId()));
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
				break;

			// 获取礼物信息返回
			case MessageType.GET_GIFT_LIST_RESP: {
				String respJson = (String) msg.obj;
				// A null or empty body is logged as a connection failure.
				if (respJson != null && respJson.length() > 0) {
					Gson gson = new Gson();
					QueryItemsResp resp = gson.fromJson(respJson, QueryItemsResp.class);
					// The listener is called only for result 0 with a non-null item list; a failed
					// result or a null parse is only logged.
					if (resp != null && resp.getResult() == 0) {
						if (resp.getItemInfos() != null) {
							chatApi.listener.onGetGiftInfosResp(resp);
						}
					} else if (resp != null) {
						Logger.debug("YayaChatApi", "获取礼物信息失败 : " + resp.getMsg());
					} else {
						Logger.debug("YayaChatApi", "获取礼物信息失败 : 连接失败");
					}
				} else {
					Logger.debug("YayaChatApi", "获取礼物信息失败 : 连接失败");
				}
				break;
			}

			// 某个用户被踢出房间的通知
			case MessageType.ROOM_KICK_NOTIFY: {
				if (chatApi.listener != null) {
					chatApi.listener.onRoomKickNotify((String) msg.obj);
				}
			}
				break;

			// 被禁言
			case MessageType.ROOM_GAG_NOTIFY: {
				if (chatApi.listener != null) {
					chatApi.listener.onRoomGagNotify((String) msg.obj);
				}
			}
				break;

			// 被取消禁言
			case MessageType.ROOM_GAG_CANCEL_NOTIFY: {
				if (chatApi.listener != null) {
					chatApi.listener.onRoomGagCancelNotify();
				}
			}
				break;

			// 获取支付列表返回
			case MessageType.GET_PAY_LIST_RESP: {
				try {
					// A null obj gives no callback, and parse errors are dropped.
					if (msg.obj != null) {
						Gson gson = new Gson();
						GetPayListResp resp = gson.fromJson((String) msg.obj, GetPayListResp.class);
						chatApi.listener.onGetPayListResp(resp);
					}
				} catch (Exception e) {
				}
				break;
			}

			// 下订单返回
			case MessageType.ORDER_RESP: {
				try {
					if (msg.obj != null) {
						Gson gson = new Gson();
						OrderResp resp = gson.fromJson((String) msg.obj, OrderResp.class);
						chatApi.listener.onOrderResp(resp);
					}
				} catch (Exception e) {
				}
				break;
			}

			// 禁言时间通知
			case MessageType.USER_IS_GAG_TIME_NOTIFY: {
				if (msg.obj != null) {
					// Here obj is a boxed Long of minutes, not JSON text.
					Long minutes = (Long) msg.obj;
					chatApi.listener.onRoomGagTimeNotify(minutes);
				}
				break;
			}

			// 查询房间明星返回
			case MessageType.QUERY_ROOM_STAR_RESP: {
				// A null obj gives no callback, whatever arg1 is.
				if (msg.obj != null) {

					String respJson = (String) msg.obj;
					Gson gson = new Gson();
					QueryRoomStarResp resp = gson.fromJson(respJson, QueryRoomStarResp.class);
					// The parsed response is passed in both branches; on a non-zero arg1 the raw
					// JSON text is also passed as the message.
					if (msg.arg1 == 0) {
						if (chatApi.listener != null) {
							chatApi.listener.onQueryRoomStarResp(msg.arg1, null, resp);
						}
					} else {
						if (chatApi.listener != null) {
							chatApi.listener.onQueryRoomStarResp(msg.arg1, (String) msg.obj, resp);
						}
					}

				}
				break;
			}

			// 查询应用排行榜返回
			case MessageType.QUERY_APP_BILL_BOARD_RESP: {
				try {
					if (msg.obj != null) {
						Gson gson = new Gson();
						QueryAppBillboardResp resp = gson.fromJson((String)msg.obj, QueryAppBillboardResp.class);
						if (null != chatApi.listener) {
							// The status comes from the parsed body's result, narrowed to int,
							// rather than from arg1, and the message is filled only when that
							// result is non-zero.
							if (0 == resp.getResult()) {
								chatApi.listener.onQueryAppBillBoardResp((int)resp.getResult(), null, resp);
							} else {
								chatApi.listener.onQueryAppBillBoardResp((int)resp.getResult(), resp.getMsg(), resp);
							}
						}
					}
				} catch (Exception e) {

				}
				break;
			}

			// 被踢下线
			case MessageType.IM_CHAT_MESSAGE_PUSH: {
				String notifyInfoStr = (String) msg.obj;
				// 结果的返回码
				int result = 0;
				// 返回信息
				String message = null;

				// Splits at the first "|": "12|text" gives result 12 and message "text"; with no
				// "|" result stays 0 and message stays null. A non-numeric prefix makes
				// Integer.valueOf throw.
				int index = notifyInfoStr.indexOf("|");
				if (index != -1) {
					result = Integer.valueOf(notifyInfoStr.substring(0, index));
					message = notifyInfoStr.substring(index + 1);
				}

				break;
			}

			default:
				break;
		}
	}
}
