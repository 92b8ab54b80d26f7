/*
 * Sells five in-game goods, paying with the gems in dat_int[26] when there are enough and
 * otherwise through SMS billing. onCreate sets the static activity and billing object that the
 * static purchase path later needs. addgoods first tries addgoods2. If that fails, it posts an SMS
 * order, and a successful billing result grants the goods through addgoods1.
 */
package com.draratra.cn;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.privozo.data.Lasso;
import com.privozo.game.Game;
import com.zenleRa.MyActivity;

import java.util.HashMap;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

public class MainActivty extends MyActivity {
private static final String APPID = "YOUR_APP_ID";
private static final String APPKEY = "YOUR_APP_KEY";
     static MainActivty insti;
     public static SMSPurchase purchase;
	 private static String[] goodsNames = {"草堆","双倍卡","升级套索 ","100金币 ","购买宝石"};
	 // pay codes, indexed by goods number - 1
	 static String[] ids = {"YOUR_PAYCODE_02","YOUR_PAYCODE_03","YOUR_PAYCODE_04","YOUR_PAYCODE_05","YOUR_PAYCODE_01"};
	    @Override
		public void onCreate(Bundle savedInstanceState) {
			
			super.onCreate(savedInstanceState);
			
			insti = this;
			purchase = SMSPurchase.getInstance();
			
			try {
				purchase.setAppInfo(APPID, APPKEY);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			try {
				purchase.smsInit(this,new OnSMSPurchaseListener() {
					
					@Override
					public void onInitFinish(int arg0) {
						
					}
					
					@Override
					public void onBillingFinish(int arg0, HashMap arg1) {
						
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
	      
	    }
		
	    /**
	     * Shared by addgoods and its billing callback, which reads it when billing finishes, not
	     * when the order was placed.
	     */
	    static int index = 0;
	    Handler handler = new Handler();
		
		// pays for the goods with gems (dat_int[26]); returns false if there are not enough
		static public boolean addgoods2(int index){
			switch(index){
			case 1:
				if(Game.gameData.dat_int[26]>=15){
					Game.gameData.dat_int[16]+=1;
					Game.gameData.dat_int[26]-=15;
					return true;
				}
				break;
			case 2:
				if(Game.gameData.dat_int[26]>=15){
					Game.gameData.dat_int[17]+=1;
					Game.gameData.dat_int[26]-=15;
					return true;
				}
				break;
			case 3:
				// The lasso cost grows with dat_int[13] as n*(4+2n), cut to short; for example,
				// n=3 costs 3*(4+6)=30 gems.
				if(Game.gameData.dat_int[26]>=(short)(Game.gameData.dat_int[13]*(4+(Game.gameData.dat_int[13]<<1)))){
					Game.gameData.dat_int[26]-=(short)(Game.gameData.dat_int[13]*(4+(Game.gameData.dat_int[13]<<1)));
					Lasso.Change_Lasuo();
					return true;
				}
				break;
			case 4:
				if(Game.gameData.dat_int[26]>=20){
					Game.gameData.dat_int[6]+=100;
					Game.gameData.dat_int[26]-=20;
					return true;
				}
			}
			// Index 5 and any unknown index end here without changes, so they always go to SMS
			// billing.
			return false;
		}
		
	  static public void addgoods(int i){
		  Log.d("song","index="+i);
		  index = i;
		  // insti is only set in onCreate, so calling this before then throws a
		  // NullPointerException.
		  if(!addgoods2(index)){
				     insti.handler.post(new Runnable() {
						@Override
						public void run() {
							  
							     // ids is zero-based, so goods number i uses ids[i-1].
							     purchase.smsOrder(MainActivty.insti, ids[index-1], new OnSMSPurchaseListener() {
									@Override
									public void onInitFinish(int arg0) {
										
									}
									@Override
									public void onBillingFinish(int arg0, HashMap arg1) {
										// Only these two result codes grant the goods, through
										// addgoods1, which charges no gems.
										if(arg0 == 1001 || arg0 == 1214){
											addgoods1(index);//successful
										}
									}
								});
						}
					});
		  }
       }
	  
	  static public void addgoods1(int index){
	  switch(index){
			case 1:
				Game.gameData.dat_int[16]+=1;
				break;
			case 2:
				Game.gameData.dat_int[17]+=1;
				break;
			case 3:
				Lasso.Change_Lasuo();
				break;
			case 4:
				Game.gameData.dat_int[6]+=100;
				break;
			case 5://add 200 gems
				Game.gameData.dat_int[26]+=200;
				break;
			}
	   }
        public void test(){
        	// Runs the full purchase path for goods 1.
        	addgoods(1);
        }
}
