/*
 * Binds a device, named by the "physicalDeviceId" intent extra, to the user under the name typed
 * in the form, then runs a chain of asynchronous steps before closing. The bind button calls
 * bindDevice, which may force-unbind first. bindDeviceProcess then binds, stores the new id and
 * key, and starts either light commands, a warning-tone command or initial-state creation, chosen
 * by ConstantCache.subDomainId. Every callback moves on after success and after error alike. The
 * chain ends in handler, which saves the chosen room to the device profile and finishes the
 * activity stack.
 */
package com.zenveza.smartcontrolor.framework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bradalin.cloudservice.AC;
import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.cloudservice.VoidCallback;
import com.bradalin.service.ACBindMgr;
import com.bradalin.service.ACDeviceMsg;
import com.bradalin.service.ACException;
import com.bradalin.service.ACObject;
import com.bradalin.service.ACUserDevice;
import com.bradalin.utils.PreferencesUtils;
import com.zenveza.smartcontrolor.framework.R;
import com.zenveza.smartcontrolor.framework.config.ConstantCache;
import com.zenveza.smartcontrolor.framework.controller.ACMsgHelper;
import com.zenveza.smartcontrolor.framework.controller.SendToDevice;
import com.zenveza.smartcontrolor.framework.view.CustomProgressDialog;

public class BindDeviceActivity extends BaseActivity {
	/**
	 * Used by registerDeviceModel and saveDeviceProfileInfo; bindDeviceProcess fetches its own
	 * manager from AC.bindMgr() instead.
	 */
	private ACBindMgr bindMgr;
	/**
	 * Shown when a bind starts; dismissed on a bind failure or exception, or once
	 * SAVE_DEVICE_SPACE_FINISHED arrives.
	 */
	private CustomProgressDialog progressDialog = null;
    private TextView tvPhysicalDeviceId;
    private EditText etDeviceName;
    private Button btnBind;
    private RelativeLayout rlDeviceRoom;
    private TextView tvSpace;
    /**
     * Set in the bind success callback and read later by handler when the room is saved, after the
     * asynchronous steps have finished.
     */
    private long deviceId;
	/**
	 * Read from the intent in onCreate; used for the colon-separated label and as the id sent to
	 * the bind and sync calls.
	 */
	private String physicalDeviceId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	try{
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_bind_device);
	        setNavBtn(R.drawable.back, 0);
	        setTitle("\u8bbe\u5907\u7ed1\u5b9a");
	        bindMgr = AC.bindMgr();
	        
	        progressDialog = CustomProgressDialog.createDialog(this);
	        // Keeps the dialog from closing on an outside touch while the bind chain runs.
	        progressDialog.setCanceledOnTouchOutside(false);
	        progressDialog.setMessage("\u6b63\u5728\u7ed1\u5b9a\u8bbe\u5907\uff0c\u8bf7\u7a0d\u7b49...");
	
	        physicalDeviceId = getIntent().getStringExtra("physicalDeviceId");
	        
	        initView();
    	}
    	catch(Exception ex)
    	{
    		
    	}
    }
    
	private void initView() {
    	 try{
			 tvPhysicalDeviceId = (TextView) findViewById(R.id.tv_physicalDeviceId);
	         etDeviceName = (EditText) findViewById(R.id.et_device_name);
	         btnBind = (Button) findViewById(R.id.btn_bind);
	         rlDeviceRoom = (RelativeLayout) findViewById(R.id.rl_device_room);

	         
	         // Clears the room choice left from earlier screens; onResume then replaces the empty
	         // value with the default label.
	         ConstantCache.selectedRoomName = "";
	         // insert a colon after every two characters of the physical id
	         String resultPhysicalId = "";
	         // For "A1B2C3", colons go after indexes 1 and 3 but not after 5, the last character,
	         // giving "A1:B2:C3". An odd-length id such as "ABC" gives "AB:C".
	         for(int i =0;i<physicalDeviceId.length();i++)
	         {
	        	 if((i+1)% 2 == 0 && (i+1) != physicalDeviceId.length())
	        	 {
	        		 resultPhysicalId += physicalDeviceId.charAt(i) + ":";
	        	 }
	        	 else
	        	 {
	        		 resultPhysicalId += physicalDeviceId.charAt(i);
	        	 }
	         }
	         
	         tvPhysicalDeviceId.setText(resultPhysicalId);
	         // The field starts with ConstantCache.deviceDefaultName; synDeviceBindInfo later
	         // sends that cached value, not the edited name.
	         etDeviceName.setText(ConstantCache.deviceDefaultName);
	         
	         btnBind.setOnClickListener(new View.OnClickListener() {
	             public void onClick(View v) {
	            	 String deviceName = etDeviceName.getText().toString().trim();
	            	 // Because the text is trimmed, a name of only spaces counts as empty: a toast
	            	 // is shown and neither the dialog nor the bind starts.
	            	 if("".equals(deviceName))
	            	 {
	            		 Toast.makeText(BindDeviceActivity.this, "\u8bf7\u8f93\u5165\u8bbe\u5907\u540d\u79f0", Toast.LENGTH_SHORT).show();
	            		 return;
	            	 }
	                 progressDialog.show();
	                 bindDevice(deviceName,physicalDeviceId);

	             }
	         });
	         
	         // Opens room selection with the current room and the isDeviceBind flag; onResume
	         // shows whatever ConstantCache.selectedRoomName holds when this activity comes back.
	         rlDeviceRoom.setOnClickListener(new View.OnClickListener() {
	             public void onClick(View v) {
	                 //to roomselect page
	            	 Intent intent = new Intent(BindDeviceActivity.this,RoomSelectActivity.class);
	            	 intent.putExtra("currentRoomName", ConstantCache.selectedRoomName);
	            	 intent.putExtra("isDeviceBind", true);
					 startActivity(intent);
	             }
	         });

	         tvSpace = (TextView) findViewById(R.id.tv_space);
    	 }
    	 catch(Exception ex)
    	 {
    		 
    	 }
    }
    
    /**
     * Runs after onCreate and after returning from room selection. An empty room name is replaced
     * by a fixed default label, and that label is also written back, so tvSpace and the cache stay
     * equal.
     */
    @Override
	protected void onResume() {
		super.onResume();
		if(ConstantCache.selectedRoomName.equals(""))
		{
			ConstantCache.selectedRoomName = "\u5bb6";
			tvSpace.setText("\u5bb6");
		}
		else
		{
			tvSpace.setText(ConstantCache.selectedRoomName);
		}
	}
    
    /**
     * Binds straight away unless subDomainId is 302. In that case ACMsgHelper first force-unbinds
     * the physical id, and the bind runs whether the unbind succeeds or fails. A synchronous
     * exception ends the flow the same way a bind error does: dialog dismissed, failure toast, all
     * activities finished.
     */
    private void bindDevice(final String name,String physicalDeviceId)
    {
    	try
    	{
	    	// Sub-domain string derived from the cached numeric id; it is shared by the unbind and
	    	// the bind.
	    	final String subDomain = SendToDevice.getSubDomain((int)ConstantCache.subDomainId);
	    	
    		if(ConstantCache.subDomainId == 302)
    		{
		    	ACMsgHelper msgHelper = new ACMsgHelper();
		    	msgHelper.forceUnbind(physicalDeviceId, subDomain, name, new VoidCallback() {
					
					@Override
					public void error(ACException exception) {
						Log.e("force Unbind device", exception.getMessage());
						bindDeviceProcess(subDomain,name);
					}
					
					@Override
					public void success() {
						Log.i("force Unbind device", "success");
						bindDeviceProcess(subDomain,name);
					}
				});
    		}
    		else
    		{
    			bindDeviceProcess(subDomain,name);
    		}
    	}
    	catch(Exception ex)
    	{
    		Log.i("device bind exception",ex.getMessage());
    		progressDialog.dismiss();
    		Toast.makeText(BindDeviceActivity.this, "\u8bbe\u5907\u7ed1\u5b9a\u5931\u8d25", 0).show();
    		ConstantCache.appManager.finishAllActivity();
	        BindDeviceActivity.this.finish();
    	}
    }
    
    /**
     * Picks the init helper from ConstantCache.subDomainId: createHumidifierInitStateInfo for 303,
     * 437 and 952, createDehumInitStateInfo for the seven listed ids, createFreshInitStateInfo for
     * 1233 and 5801, and createDeviceInitStateInfo otherwise. Each callback posts
     * CREATE_DEVICE_INIT_STATE_INFO_SUCCESS, errors included. The exception is success for 437,
     * 302 and 954, which calls registerDeviceModel, and that method posts the same message itself.
     */
    private void createDeviceInitStateInfo(final long deviceId)
    {
    	ACMsgHelper msgHelper = new ACMsgHelper();
    	try
    	{
    		if(ConstantCache.subDomainId == 303 || ConstantCache.subDomainId == 437 || ConstantCache.subDomainId == 952)
    		{
    			msgHelper.createHumidifierInitStateInfo(deviceId,ConstantCache.subDomainId, new VoidCallback() {
					
					@Override
					public void error(ACException exception) {
						Log.i("create device init info", "error");
						// The error path posts the same message as success, so the chain still
						// reaches the room-save step.
						handler.sendEmptyMessage(handler_key.CREATE_DEVICE_INIT_STATE_INFO_SUCCESS.ordinal());
					}
					
					@Override
					public void success() {
						Log.i("create device init info", "success");
						// In this branch only 437 registers the model; 303 and 952 go straight to
						// the handler.
						if(ConstantCache.subDomainId == 437)//register device model
						{
							registerDeviceModel(deviceId);
						}
						else
						{
							handler.sendEmptyMessage(handler_key.CREATE_DEVICE_INIT_STATE_INFO_SUCCESS.ordinal());
						}
					}
				});
    		}
    		else if(ConstantCache.subDomainId == 1256 || ConstantCache.subDomainId == 1250 || ConstantCache.subDomainId == 1264 || 
    				ConstantCache.subDomainId == 1265 || ConstantCache.subDomainId == 5032 || ConstantCache.subDomainId == 5229 || ConstantCache.subDomainId == 5837 )
    		{
    			msgHelper.createDehumInitStateInfo(deviceId, ConstantCache.subDomainId, new VoidCallback() {
					
					@Override
					public void success() {
						Log.i("create device init info", "success");
						handler.sendEmptyMessage(handler_key.CREATE_DEVICE_INIT_STATE_INFO_SUCCESS.ordinal());
					}
					
					@Override
					public void error(ACException exception) {
						Log.i("create device init info", "error");
						handler.sendEmptyMessage(handler_key.CREATE_DEVICE_INIT_STATE_INFO_SUCCESS.ordinal());
					}
				});
    		}
    		else if(ConstantCache.subDomainId == 1233 || ConstantCache.subDomainId == 5801){
    			msgHelper.createFreshInitStateInfo(deviceId,new VoidCallback() {
    				
    				@Override
    				public void error(ACException exception) {
    					Log.i("create device init info", "error");
    					handler.sendEmptyMessage(handler_key.CREATE_DEVICE_INIT_STATE_INFO_SUCCESS.ordinal());
    				}
    				
    				@Override
    				public void success() {
    					Log.i("create device init info", "success");
    					handler.sendEmptyMessage(handler_key.CREATE_DEVICE_INIT_STATE_INFO_SUCCESS.ordinal());
    				}
    			});
    		}
    		else
    		{
    			msgHelper.createDeviceInitStateInfo(deviceId, ConstantCache.subDomainId, new VoidCallback() {
					
					@Override
					public void success() {
						Log.i("create device init info", "success");
						
						// 302 and 954 register the model before the handler message; other ids in
						// this branch skip it.
						if((ConstantCache.subDomainId == 302) || (ConstantCache.subDomainId == 954))//register device model
						{
							registerDeviceModel(deviceId);
						}
						else
						{
							handler.sendEmptyMessage(handler_key.CREATE_DEVICE_INIT_STATE_INFO_SUCCESS.ordinal());
						}
					}
					
					@Override
					public void error(ACException exception) {
						Log.i("create device init info", "error");
						handler.sendEmptyMessage(handler_key.CREATE_DEVICE_INIT_STATE_INFO_SUCCESS.ordinal());
					}
				});
    		}
    	}
    	catch(Exception ex)
    	{
    		Log.v("exception", ex.getMessage());
    	}
    }
    
    /**
     * Id 952 skips the tone and creates the init state directly. Otherwise 303 and 437 send
     * HUMIDITY_WARNINGTONE_ON and every other id sends WARNINGTONE_ON. Init-state creation follows
     * whatever the device replies.
     */
    private void sendOpenBeeSoundCommand(final long deviceId)
    {
    	try
    	{
    		if(ConstantCache.subDomainId == 952)
    		{
    			createDeviceInitStateInfo(deviceId);
    		}
    		else
    		{
		    	SendToDevice sendToDevice = new SendToDevice();
		    	String command;
		    	if((ConstantCache.subDomainId == 303 || ConstantCache.subDomainId == 437))
		    	{
		    		command = "HUMIDITY_WARNINGTONE_ON";
		    	}
		    	else
		    	{
		    		command = "WARNINGTONE_ON";
		    	}
		    	
		    	Log.i("send bind command", command);
		    	
		    	sendToDevice.ToDevice(command,ConstantCache.subDomainId,deviceId, new PayloadCallback<ACDeviceMsg>() {
					
					@Override
					public void success(ACDeviceMsg deviceMsg) {
						Log.i("bind device success", "");
						createDeviceInitStateInfo(deviceId);
					}
					
					@Override
					public void error(ACException exception) {
						Log.i("bind device success", exception.getMessage());
						createDeviceInitStateInfo(deviceId);
					}
					
				  });
    		}
    	}
    	catch(Exception ex)
    	{
    		
    	}
    }
    
    /**
     * Path for 302 and 448. LIGHT_BRIGHTNESS_LOW is sent first, then sendOpenHightLightCommand
     * runs on success or error. That method sends LIGHT_BRIGHTNESS_HIGH and then calls
     * createDeviceInitStateInfo, again on either outcome.
     */
    private void sendOpenLowLightCommand(final long deviceId)
    {
    	try
    	{
	    	SendToDevice sendToDevice = new SendToDevice();
	    	sendToDevice.ToDevice("LIGHT_BRIGHTNESS_LOW",ConstantCache.subDomainId,deviceId, new PayloadCallback<ACDeviceMsg>() {
				
				@Override
				public void success(ACDeviceMsg deviceMsg) {
					Log.i("send open low light success", "");
					sendOpenHightLightCommand(deviceId);
				}
				
				@Override
				public void error(ACException exception) {
					Log.i("send open low light error", exception.getMessage());
					sendOpenHightLightCommand(deviceId);
				}
				
			  });
    	}
    	catch(Exception ex)
    	{
    		
    	}
    }
    
    private void sendOpenHightLightCommand(final long deviceId){
    	try
    	{
	    	SendToDevice sendToDevice = new SendToDevice();
	    	sendToDevice.ToDevice("LIGHT_BRIGHTNESS_HIGH",ConstantCache.subDomainId,deviceId, new PayloadCallback<ACDeviceMsg>() {
				
				@Override
				public void success(ACDeviceMsg deviceMsg) {
					Log.i("send open high light success", "");
					createDeviceInitStateInfo(deviceId);
				}
				
				@Override
				public void error(ACException exception) {
					Log.i("send open high light error", exception.getMessage());
					createDeviceInitStateInfo(deviceId);
				}
				
			  });
    	}
    	catch(Exception ex)
    	{
    		
    	}
    }
    
    /**
     * Sends CLOSE_LIGHT, then on either outcome sendOpenLightCommand, which sends OPEN_LIGHT
     * before createDeviceInitStateInfo.
     */
    private void sendCloseLightCommand(final long deviceId)
    {
    	try{
	    	SendToDevice sendToDevice = new SendToDevice();
	    	sendToDevice.ToDevice("CLOSE_LIGHT",ConstantCache.subDomainId,deviceId, new PayloadCallback<ACDeviceMsg>() {
				
				@Override
				public void success(ACDeviceMsg deviceMsg) {
					Log.i("send close light success", "");
					sendOpenLightCommand(deviceId);
				}
				
				@Override
				public void error(ACException exception) {
					Log.i("send close light error", exception.getMessage());
					sendOpenLightCommand(deviceId);
				}
				
			  });
    	}
    	catch(Exception ex)
    	{
    		
    	}
    }
    
    private void sendOpenLightCommand(final long deviceId)
    {
    	try
    	{
	    	SendToDevice sendToDevice = new SendToDevice();
	    	sendToDevice.ToDevice("OPEN_LIGHT",ConstantCache.subDomainId,deviceId, new PayloadCallback<ACDeviceMsg>() {
				
				@Override
				public void success(ACDeviceMsg deviceMsg) {
					Log.i("send open light success", "");
					createDeviceInitStateInfo(deviceId);
				}
				
				@Override
				public void error(ACException exception) {
					Log.i("send open light error", exception.getMessage());
					createDeviceInitStateInfo(deviceId);
				}
				
			  });
    	}
    	catch(Exception ex)
    	{
    		
    	}
    }
    
    /**
     * Writes ConstantCache.deviceModel under the "deviceModel" profile key, then posts
     * CREATE_DEVICE_INIT_STATE_INFO_SUCCESS on either outcome so the room-save step still runs.
     */
    private void registerDeviceModel(final long deviceId)
    {
    	try
    	{
			ACObject ob = new ACObject();
	        ob.put("deviceModel", ConstantCache.deviceModel);
	
	        final String subDomain = SendToDevice.getSubDomain((int)ConstantCache.subDomainId);
	        bindMgr.setDeviceProfile(subDomain, deviceId, ob, new VoidCallback() {
	
	            @Override
	            public void error(ACException exception) {
	                handler.sendEmptyMessage(handler_key.CREATE_DEVICE_INIT_STATE_INFO_SUCCESS.ordinal());
	            }
	
	            @Override
	            public void success() {
	            	handler.sendEmptyMessage(handler_key.CREATE_DEVICE_INIT_STATE_INFO_SUCCESS.ordinal());
	            }
	        });
    	}
    	catch(Exception ex)
    	{
    		
    	}
    }
    
    /**
     * Binds the physicalDeviceId field under subDomain with the given name. On success the next
     * step depends on the returned sub-domain: 302 and 448 take the two light commands, the long
     * list goes straight to init-state creation, and all others get the warning tone first.
     */
    private void bindDeviceProcess(final String subDomain,final String deviceName)
    {
    	try
    	{
	    AC.bindMgr().bindDevice(subDomain, physicalDeviceId, deviceName, new PayloadCallback<ACUserDevice>() {
	    	
	        @Override
	        public void success(ACUserDevice userDevice) {
	        	// Saves the new id under "deviceId" and the device key under "aesKey" plus that
	        	// id; for id 1234 the key is "aesKey1234".
	        	PreferencesUtils.putLong(BindDeviceActivity.this, "deviceId", userDevice.getDeviceId());
	        	final long newDeviceId = userDevice.getDeviceId();
	            ConstantCache.owner = userDevice.getOwner();
	            // Replaces the cached sub-domain with the bound device's, so the branch below and
	            // every later step use the returned value.
	            ConstantCache.subDomainId = userDevice.getSubDomainId();
	            BindDeviceActivity.this.deviceId = userDevice.getDeviceId();
	            PreferencesUtils.putString(BindDeviceActivity.this, "aesKey" + userDevice.getDeviceId(), userDevice.getAesKey());
	            
	            if(ConstantCache.subDomainId == 302 || ConstantCache.subDomainId == 448)
	            {
	            	sendOpenLowLightCommand(newDeviceId);
	            }
	            else if(ConstantCache.subDomainId == 944 ||
	            		ConstantCache.subDomainId == 945 ||
	            		ConstantCache.subDomainId == 946 ||
	            		ConstantCache.subDomainId == 947 ||
	            		ConstantCache.subDomainId == 952 ||
	            		ConstantCache.subDomainId == 954 ||
	            		ConstantCache.subDomainId == 1013 ||
	            		ConstantCache.subDomainId == 1014 || ConstantCache.subDomainId == 1256 || ConstantCache.subDomainId == 1250 || ConstantCache.subDomainId == 1264 || 
	        			ConstantCache.subDomainId == 1265 || ConstantCache.subDomainId == 5032 || ConstantCache.subDomainId == 5229 || ConstantCache.subDomainId == 5837 || ConstantCache.subDomainId == 1285 ||
	            		ConstantCache.subDomainId == 5993 || ConstantCache.subDomainId == 5757 || ConstantCache.subDomainId == 1233 || ConstantCache.subDomainId == 5801 || ConstantCache.subDomainId == 1286 ||
	            		ConstantCache.subDomainId == 5244 || ConstantCache.subDomainId == 5245 || ConstantCache.subDomainId == 5263 || ConstantCache.subDomainId == 5264)
	            {
	            	createDeviceInitStateInfo(BindDeviceActivity.this.deviceId);
	            }
	            else
	            {
	            	sendOpenBeeSoundCommand(newDeviceId);
	            }
	            
	            try{
	            	// The sync starts right away, alongside the command chain, and nothing waits
	            	// for it or reports its result.
	            	synDeviceBindInfo(physicalDeviceId);
	            }
	            catch(Exception exe){}
	        }
	
	        @Override
	        public void error(ACException e) {
	        	
	        	Log.i("device bind error", e.getMessage());
	        	
	        	// Bind failure closes the dialog, shows the failure toast and finishes the whole
	        	// activity stack.
	        	progressDialog.dismiss();
	        	Toast.makeText(BindDeviceActivity.this, "\u8bbe\u5907\u7ed1\u5b9a\u5931\u8d25", 0).show();
	            ConstantCache.appManager.finishAllActivity();
		        BindDeviceActivity.this.finish();
	        }
	    });
    	}
    	catch(Exception ex)
    	{
    		
    	}
    }
    
    /**
     * A Handler created without a Looper uses the creating thread's Looper, here the main thread,
     * so the dialog and views are touched there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Senders pass handler_key ordinals as what, so this lookup relies on both sides using
            // the same enum.
            handler_key what = handler_key.values()[msg.what];

            switch (what) {
                case CREATE_DEVICE_INIT_STATE_INFO_SUCCESS:
                	try{
                		// Saves the label shown in tvSpace as the device's home, using the
                		// deviceId field set by the bind success.
                		saveDeviceProfileInfo(tvSpace.getText().toString(),deviceId);
                	}
                	catch(Exception ex){}
                    break;

                case SAVE_DEVICE_SPACE_FINISHED:
                	try{
                        progressDialog.dismiss();
                        // Closes the activity stack kept by appManager and also finishes this
                        // activity itself.
                        ConstantCache.appManager.finishAllActivity();
                        BindDeviceActivity.this.finish();
                	}
                	catch(Exception ex){}
                    break;
                 
                default:
                    break;
            }
        }
    };

    /**
     * Ordinals serve as Message.what values; the two constants are the last two steps of the bind
     * chain.
     */
    private enum handler_key {
        CREATE_DEVICE_INIT_STATE_INFO_SUCCESS,
        SAVE_DEVICE_SPACE_FINISHED,
    }

    /**
     * The left title-bar button closes only this activity, without the stack-wide finish the bind
     * flow performs.
     */
    @Override
    protected void HandleTitleBarEvent(TitleBar component, View v) {
    	try{
	        switch (component) {
	            case LEFT:
	                finish();
	                break;
	            default:
	                break;
	        }
    	}
    	catch(Exception ex)
    	{
    		
    	}
    }
    
    @Override
    protected void onPause() {
    	try
    	{
	        super.onPause();
    	}
    	catch(Exception ex)
    	{}
    }
    
    /**
     * Stores spaceName under the "deviceHome" profile key and posts SAVE_DEVICE_SPACE_FINISHED on
     * either outcome, so the activity closes even if the save fails.
     */
    private void saveDeviceProfileInfo(String spaceName,long deviceId){

    	try{
	        String domain = SendToDevice.getSubDomain((int) ConstantCache.subDomainId);
	
	        ACObject ob = new ACObject();
	        ob.put("deviceHome", spaceName);
	
	        bindMgr.setDeviceProfile(domain, deviceId, ob, new VoidCallback() {
	
	            @Override
	            public void success() {
	            	Log.i("save device space", "success");
	                handler.sendEmptyMessage(handler_key.SAVE_DEVICE_SPACE_FINISHED.ordinal());
	            }
	
	            @Override
	            public void error(ACException e) {
	            	Log.i("save device space", "error");
	                handler.sendEmptyMessage(handler_key.SAVE_DEVICE_SPACE_FINISHED.ordinal());
	            }
	        });
    	}
    	catch(Exception ex)
    	{
    		ex.printStackTrace();
    	}

    }
    
    // 同步设备
    private void synDeviceBindInfo(String mac){
    	// Sends ConstantCache.deviceCrmCode, the cached default name and the physical id as mac;
    	// both callbacks are empty, so the outcome is ignored.
    	ACMsgHelper msgHelper = new ACMsgHelper();
        msgHelper.synDeviceBindInfo(ConstantCache.deviceCrmCode, ConstantCache.deviceDefaultName, mac, new VoidCallback() {

            @Override
            public void success() {

            }

            @Override
            public void error(ACException exception) {
            }
        });
    }
}
