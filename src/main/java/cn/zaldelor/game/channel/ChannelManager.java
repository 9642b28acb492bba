/*
 * Singleton that routes in-game payments and the exit prompt by a channel name set from outside:
 * CM, CT, TM, or the default "General". Payment data comes from the script global gameChannel,
 * which is called with the channel name and a pay index and returns a 1-based table. tryPay gates
 * entry to a level and starts a payment for pay index 0 when one is needed. pay runs the channel's
 * flow: the billing SDK for CM, the SMS screen for CT, and coins for TM. postPayResult hands the
 * outcome to PayResultRunnable, and Android UI work goes through runOnUiThread.
 */
package cn.zaldelor.game.channel;

import cn.telvebex.gamebilling.flow.BillingConfig;
import cn.zaldelor.animation.SoundManager;
import cn.zaldelor.game.ads.AdController;
import cn.zaldelor.game.ads.WapsPointsController;
import cn.zaldelor.game.barbariangirl.BarbarianGirlGame;
import cn.zaldelor.game.enemy.ProgressData;
import cn.zaldelor.script.runtime.ScriptEngine;
import cn.zaldelor.script.runtime.ScriptFunction;
import cn.zaldelor.script.runtime.DataNode;
import cn.zaldelor.script.util.DataUtil;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;

public final class ChannelManager
{
	/**
	 * Built eagerly, so every getInstance() caller shares one channel name and one purchasing
	 * flag.
	 */
	private static final ChannelManager instance = new ChannelManager();
	/**
	 * Package-private so PayResultRunnable can pass it back to the script. "General" matches none
	 * of the CM, CT or TM branches, so tryPay returns true, pay does nothing, and exit shows the
	 * plain dialog on Android.
	 */
	String channelName = "General";
	/**
	 * In the shown code only PurchaseCallback writes this, setting it false after a failed or
	 * retried purchase.
	 */
	private boolean purchasing;
	
	private ChannelManager() { }
	
	public static ChannelManager getInstance() {
		return instance;
	}
	
	/**
	 * 设置当前的渠道名称，用于判断采用何种支付方式。
	 * 取值如 TM、CM、CT。
	 */
	public final void setChannelName(String channelName) {
		this.channelName = channelName;
	}
	
	public final void setPurchasing(boolean status) {
		this.purchasing = status;
	}
	
	public final boolean isPurchasing() {
		return purchasing;
	}
	
	/**
	 * Returns true when play may go on, and false when a payment for pay index 0 has been started
	 * instead. The gate applies only on Android with enabled save data, and only when the script
	 * defines gameChannel and returns a table for index 0. Example for CT: if the first entry with
	 * pay 0 has level {0, 3}, tryPay(3) calls pay(0) and returns false, while tryPay(2) returns
	 * true.
	 */
	public final boolean tryPay(final int payIndex)
	{
		boolean ret = true;
		if ( Gdx.app.getType() == ApplicationType.Android ) {
			BarbarianGirlGame game = BarbarianGirlGame.getInstance();
			if ( game.getSaveData().isEnabled() ) {
				ScriptEngine scriptCtx = game.getScriptEngine();
				ScriptFunction gameChannel = (ScriptFunction)scriptCtx.getGlobals().get("gameChannel");
				if ( gameChannel != null ) {
					DataNode channelData = (DataNode)scriptCtx.call( gameChannel, channelName, Double.valueOf(0d), null );
					if ( channelData != null ) {
						// CM keeps a single table rather than a list. Level {0, payIndex} gates
						// the payment, and if BillingConfig.isPurchased("000") holds, play goes
						// on.
						if ( channelName.equals("CM") ) {
							DataNode levelTable = (DataNode)channelData.get( "level" );
							int levelStart = DataUtil.toInteger( levelTable.get(1) ).intValue();
							if ( levelStart == 0 && payIndex == DataUtil.toInteger( levelTable.get(2) ).intValue() && !BillingConfig.isPurchased("000") ) {
								boolean useSms = ((Boolean)channelData.get("useSms")).booleanValue();
								boolean isRepeated = ((Boolean)channelData.get("isRepeated")).booleanValue();
								String billingIndex = DataUtil.toText( channelData.get("billingIndex") );
								// ChannelPayCallback handles success by posting pay result 0.
								BillingConfig.requestPurchase( (AndroidApplication)Gdx.app, useSms, isRepeated, billingIndex, new ChannelPayCallback(this) );
								ret = false;
							}
						} else if ( channelName.equals("CT") ) {
							if ( game.getSaveData().isEnabled() ) {
								// Script tables are 1-based, so i runs from 1 to size() inclusive.
								for ( int i = 1; i <= channelData.size(); i++ ) {
									DataNode payData = (DataNode)channelData.get( i );
									int pay = DataUtil.toInteger( payData.get("pay") ).intValue();
									if ( pay == 0 ) {
										DataNode levelTable = (DataNode)payData.get( "level" );
										int levelStart = DataUtil.toInteger( levelTable.get(1) ).intValue();
										if ( levelStart == 0 && payIndex == DataUtil.toInteger( levelTable.get(2) ).intValue() ) {
											pay( pay );
											ret = false;
										}
										// Only the first entry with pay 0 is checked; the loop
										// stops there whether or not its level matches.
										break;
									}
								}
							}
						} else if ( channelName.equals("TM") ) {
							ProgressData saveData = game.getSaveData();
							if ( saveData.isEnabled() ) {
								for ( int i = 1; i <= channelData.size(); i++ ) {
									DataNode payData = (DataNode)channelData.get( i );
									int pay = DataUtil.toInteger( payData.get("pay") ).intValue();
									if ( pay == 0 ) {
										DataNode levelTable = (DataNode)payData.get( "level" );
										int levelStart = DataUtil.toInteger( levelTable.get(1) ).intValue();
										if ( levelStart == 0 && payIndex == DataUtil.toInteger( levelTable.get(2) ).intValue() ) {
											int cost = DataUtil.toInteger( payData.get("cost") ).intValue();
											// Pays only when the coin count is below cost. With
											// cost 100, 40 coins call pay(0), which shows the
											// coins dialog, and return false; 150 coins let play
											// go on.
											if ( saveData.getIndex() < cost ) {
												pay( pay );
												ret = false;
											}
										}
										break;
									}
								}
							}
						}
					}
				}
			}
		}
		return ret;
	}
	
	/**
	 * Starts the payment for payIndex in the current channel; the script is called with payIndex
	 * here, not 0. Callers must be on Android, because Gdx.app is cast to AndroidApplication
	 * before the channel is checked.
	 */
	public final void pay(final int payIndex)
	{
		BarbarianGirlGame game = BarbarianGirlGame.getInstance();
		ScriptEngine scriptCtx = game.getScriptEngine();
		ScriptFunction gameChannel = (ScriptFunction)scriptCtx.getGlobals().get("gameChannel");
		if ( gameChannel != null ) {
			DataNode channelData = (DataNode)scriptCtx.call( gameChannel, channelName, Double.valueOf(payIndex), null );
			if ( channelData != null ) {
				ProgressData progress = game.getSaveData();
				AndroidApplication mainApp = (AndroidApplication)Gdx.app;
				if ( channelName.equals("CM") ) {
					boolean useSms = ((Boolean)channelData.get("useSms")).booleanValue();
					boolean isRepeated = ((Boolean)channelData.get("isRepeated")).booleanValue();
					String billingIndex = DataUtil.toText( channelData.get("billingIndex") );
					// PurchaseCallback keeps payIndex, so success posts the same index.
					BillingConfig.requestPurchase( mainApp, useSms, isRepeated, billingIndex, new PurchaseCallback(this, payIndex) );
				} else if ( channelName.equals("CT") ) {
					for ( int i = 1; i <= channelData.size(); i++ ) {
						DataNode payData = (DataNode)channelData.get( i );
						int pay = DataUtil.toInteger( payData.get("pay" ) ).intValue();
						if ( pay == payIndex ) {
							String phone = DataUtil.toText( payData.get("phone") );
							String sms = DataUtil.toText( payData.get("sms") );
							String text = DataUtil.toText( payData.get("text") );
							// Only the first entry whose pay equals payIndex launches the SMS
							// screen, and the activity is started on the UI thread.
							mainApp.runOnUiThread( new LaunchSmsRunnable(this, mainApp, payIndex, text, sms, phone) );
							break;
						}
					}
				} else if ( channelName.equals("TM") ) {
					// There is no break here, so every entry whose pay equals payIndex runs its
					// own check.
					for ( int i = 1; i <= channelData.size(); i++ ) {
						DataNode payData = (DataNode)channelData.get( i );
						int pay = DataUtil.toInteger( payData.get("pay") ).intValue();
						if ( pay == payIndex ) {
							int coins = DataUtil.toInteger( payData.get("cost") ).intValue();
							String name = DataUtil.toText( payData.get("title") );
							String message = DataUtil.toText( payData.get("text") );
							// Layer 2 is cast to WapsPointsController; the spend and the free-coins dialog
							// both use it.
							WapsPointsController reward = (WapsPointsController)game.getLayer(2);
							// With too few coins, the dialog is shown on the UI thread and nothing
							// is spent. Otherwise the cost is spent through the reward controller
							// and the result is posted right away.
							if ( progress.getIndex() < coins ) {
								mainApp.runOnUiThread( new CoinsDialog(this, mainApp, message, progress, name, reward) );
							} else {
								reward.spend( coins );
								postPayResult( pay );
							}
						}
					}
				}
			}
		}
	}
	
	public final String getChannelName() {
		return channelName;
	}
	
	/**
	 * postRunnable runs PayResultRunnable on the libGDX render thread on a later frame, whichever
	 * thread calls this.
	 */
	public final void postPayResult(int payIndex) {
		Gdx.app.postRunnable( new PayResultRunnable(this, payIndex) );
	}
	
	/**
	 * For CM the billing SDK is initialised before the title is shown.
	 */
	public final void resumeGame() {
		BarbarianGirlGame game = BarbarianGirlGame.getInstance();
		if ( channelName.equals("CM") ) {
			BillingConfig.init( (AndroidApplication)Gdx.app );
			game.showTitle();
			// Sound is stopped only when the SDK check isEnabled() holds; other channels always stop it.
			if ( BillingConfig.isEnabled() ) {
				SoundManager sndMgr = SoundManager.getInstance();
				sndMgr.stopAll();
				sndMgr.fade( 0, 0.5f );
			}
		} else {
			game.showTitle();
			SoundManager sndMgr = SoundManager.getInstance();
			sndMgr.stopAll();
			sndMgr.fade( 0, 0.5f );
		}
	}
	
	public final void exit()
	{
		BarbarianGirlGame game = BarbarianGirlGame.getInstance();
		// TM first shows the layer 3 ad controller when present, then falls through to the common
		// exit path below.
		if ( channelName.equals("TM") ) {
			AdController gameScene = game.getLayer(3);
			if ( gameScene != null ) {
				gameScene.show();
			}
		}
		// CM hands exit to the billing SDK's dialog, whose completion ExitCallback handles. Other
		// Android channels show ExitDialog on the UI thread, and elsewhere the game exits at once
		// after releasing sound.
		if ( channelName.equals("CM") ) {
			BillingConfig.showBuyDialog( (AndroidApplication)Gdx.app, new ExitCallback(this) );
		} else if ( Gdx.app.getType() == ApplicationType.Android ) {
			AndroidApplication engineApp = (AndroidApplication)Gdx.app;
			engineApp.runOnUiThread( new ExitDialog(this, engineApp) );
		} else {
			SoundManager.getInstance().release();
			Gdx.app.exit();
		}
	}
}
