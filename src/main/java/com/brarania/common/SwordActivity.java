/*
 * Hosts the Cocos2d-x game view and hooks the TestinAgent agent into the activity lifecycle: it is
 * initialised on create, and resume and stop are forwarded after the superclass calls. Two static
 * helpers, usable without an instance, pass a user name to the agent and check whether a running
 * task has this app on top.
 */
package com.brarania.common;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import com.testin.agent.TestinAgent;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class SwordActivity extends Cocos2dxActivity {

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = super.onCreateView();
		// Per GLSurfaceView's (red, green, blue, alpha, depth, stencil) order, this asks for an
		// RGB565 surface with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onCreate(savedInstanceState);
		TestinAgent.init(this);
	}
	
	@Override
    protected void onResume() {
        super.onResume();

        TestinAgent.onResume(this);
    }
	
	@Override
	protected void onStop() {  
        super.onStop();  
        TestinAgent.onStop(this);  
    } 
	
	public static void setTestinUserInfo(byte[] nameData){
		// The bytes are decoded with the platform default charset.
		String user_info = new String(nameData);
		TestinAgent.setUserInfo(user_info);
	}
	
	
	// whether app is running
	public static boolean isActivityRunning() {
		// Checks up to 100 tasks and returns true only when one of them has a top activity from
		// this package; any exception leaves the result false.
		boolean flag = false;
		try {
			ActivityManager m = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
			List<RunningTaskInfo> taskList = m.getRunningTasks(100);

			for (RunningTaskInfo t : taskList) {
				if (getContext().getPackageName().equals(t.topActivity.getPackageName())) {
					flag = true;
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return flag;
	}
}
