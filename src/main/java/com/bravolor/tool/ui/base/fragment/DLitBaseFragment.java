/*
 * Base fragment that saves the host activity and screen size in onCreate, inflates the subclass
 * layout in onCreateView, fills annotated view fields from it, and then calls the subclass hooks
 * in a fixed order: action bar, receivers, views, data. It also sends hardware back presses to
 * onKeyBack and wraps activity launches, including result launches made through the outermost
 * parent fragment. It sets activity results and keeps the broadcast receivers it registers so that
 * onDestroy can unregister them.
 */
package com.bravolor.tool.ui.base.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravolor.tool.ui.base.InjectView;
import com.bravolor.tool.ui.base.activity.DLitBaseActivity;
import com.bravolor.tool.util.bossonz.collect.CollectsUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class DLitBaseFragment extends Fragment {
	/** '-1' **/
	protected static int RESULT_OK = -1;
	/** '0' **/
	protected static int RESULT_CANCEL = 0;
	/**
	 * Both activity and context hold getActivity() from onCreate, so they are null until onCreate
	 * has run.
	 */
	protected FragmentActivity activity;
	protected Context context;
	/**
	 * Root view from onCreateView; findViewById and autoInject search only this tree, so calling
	 * them before inflation throws NullPointerException.
	 */
	private View view;
	protected int screenWidth;
	protected int screenHeight;
	/**
	 * Bundle passed to onCreateView, kept so the init hooks called afterwards can read the
	 * restored state.
	 */
	public Bundle savedInstanceState;
	private View netWorkView;
	/**
	 * Created lazily by putBroadcastReceiver; holds every receiver registered through it so
	 * clearBroadcastReceiver can unregister them.
	 */
	private List<BroadcastReceiver> receivers;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		activity = getActivity();
		DisplayMetrics dm = new DisplayMetrics();
		// Pixel size of the default display, kept in screenWidth and screenHeight for subclasses.
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// Subclasses choose the theme resource id by overriding getCustomerTheme; the default
		// passes 0.
		activity.setTheme(getCustomerTheme());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment system adds the returned view to the
		// container itself.
		view = inflater.inflate(getLayoutResId(), container, false);
		this.savedInstanceState = savedInstanceState;
		// Must follow inflation, since it looks ids up in view, and precede initView so subclasses
		// find their annotated fields already set.
		autoInject();
		initActionBar();
		initBroadReceiver();
		initView();
		initData();
		((DLitBaseActivity) activity).setOnBackPressedListener(new OnBaseBackPressedListener(this.activity) {
			@Override
			public void doBack() {
				DLitBaseFragment.this.onKeyBack();
			}
		});
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * 初始化广播的接听者
	 */
	public void initBroadReceiver() {
	}

	public abstract void initData();

	public abstract void initView();

	public abstract void initActionBar();

	public abstract int getLayoutResId();

	/**
	 * Theme resource id applied to the host activity in onCreate.
	 */
	public int getCustomerTheme() {
		return 0;
	}

	/**
	 * 带上下文参数的查找View(指查找自己的view)
	 */
	public View findViewById(int id) {
		return view.findViewById(id);
	}

	/**
	 * 关闭当前的Activity。<br/>
	 * 为了简便起见。外部界面调用Fragment中的本方法即可关闭当前界面，如果是需要一些其他的操作。请重写本方法。或者另写一个其他的方法。
	 */
	public void onFinish() {
		activity.finish();
	}

	/**
	 * 设置标题返回键<br/>
	 * 点击标题栏的返回按钮的事件处理。默认是调用onFinish()。<br/>
	 * 通常子类中不需要改写这个方法。如果出现两个返回的方式需要不同的处理的话。再重写。自定义方式
	 */
	protected void onBack() {
		onFinish();
	}

	/**
	 * 即使使用了自定义的标题栏<br/>
	 * 那么点击手机的返回键。也能进行返回的操作
	 */
	protected void onKeyBack() {
		onFinish();
	}

	/**
	 * 跳转到一个新的activity
	 */
	public void jumpToAct(Intent intent) {
		startActivity(intent);
	}

	/**
	 * 跳转到一个新的activity
	 */
	public void jumpToAct(Class<?> cls, Bundle bundle) {
		// Builds an explicit intent for cls and adds extras only when bundle is non-null.
		Intent intent = new Intent(activity, cls);
		if (null != bundle) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	/**
	 * 带回调结果的方式启动新的Activity
	 * 
	 * @param intent
	 *            用户构造了Intent的{@link Intent}
	 * @param code
	 *            标识启动的代表码。返回的时候用这个进行区分是哪个启动的模块。
	 */
	public void jumpToActForResult(Intent intent, int code) {
		startActivityForResult(intent, code);
	}

	/**
	 * 带回调结果的方式启动新的Activity。如果当前Fragment有父Fragment，则由最顶层的Fragment发起跳转
	 * 
	 * @param code
	 *            标识启动的代表码
	 */
	public void jumpToActForResult(Class<?> cls, Bundle bundle, int code) {
		Intent intent = new Intent(activity, cls);
		if (null != bundle) {
			intent.putExtras(bundle);
		}
		// A root fragment exists only when this fragment is nested; starting from it makes the
		// result arrive in that root's onActivityResult.
		Fragment f = getRootFragment();
		if (null != f) {
			// 此时的跳转由根Fragment发起
			f.startActivityForResult(intent, code);
		} else {
			startActivityForResult(intent, code);
		}
	}

	/**
	 * Climbs getParentFragment until it reaches a fragment with no parent, e.g. with A holding B
	 * holding C, C gets A; a top-level fragment gets null.
	 */
	private Fragment getRootFragment() {
		Fragment f = getParentFragment();
		if (null != f) {
			while (null != f.getParentFragment()) {
				f = f.getParentFragment();
			}
		}
		return f;
	}

	/**
	 * 设置startActivityForResult的返回结果
	 * 
	 * @param resultCode
	 *            {@link #RESULT_OK}<br/>
	 *            {@link #RESULT_CANCEL}
	 * @param bundle
	 *            传输的参数
	 */
	public void setResult(int resultCode, Bundle bundle) {
		// With no bundle only the code is set and no data intent is attached.
		if (bundle == null) {
			activity.setResult(resultCode);
		} else {
			Intent intent = new Intent();
			intent.putExtras(bundle);
			activity.setResult(resultCode, intent);
		}
	}

	/**
	 * 保存广播的接收者。可以这里进行统一的移除操作
	 */
	protected void putBroadcastReceiver(BroadcastReceiver receiver, String action) {
		if (null == (receivers)) {
			receivers = new ArrayList<BroadcastReceiver>();
		}
		// One filter per action; the receiver is registered on the activity, so unregistering must
		// also go through the activity.
		IntentFilter filter = new IntentFilter(action);
		activity.registerReceiver(receiver, filter);
		receivers.add(receiver);
	}

	/**
	 * 清除广播的接听者
	 */
	protected void clearBroadcastReceiver() {
		// Unregisters each stored receiver and then empties the list, so a second call does
		// nothing.
		if (!CollectsUtil.isEmpty(receivers)) {
			for (int i = 0; i < receivers.size(); i++) {
				activity.unregisterReceiver(receivers.get(i));
			}
			receivers.clear();
		}
	}

	@Override
	public void onDestroy() {
		if (null != netWorkView) {
			activity.getWindowManager().removeView(netWorkView);
			netWorkView = null;
		}
		// Receivers are unregistered before super.onDestroy, while the activity reference is still
		// set.
		clearBroadcastReceiver();
		super.onDestroy();
	}

	/**
	 * 自动注入View
	 */
	private void autoInject() {
		// getDeclaredFields returns only fields declared by the concrete subclass, so annotated
		// fields in an intermediate superclass are not injected.
		Class cls = this.getClass();
		Field[] fields = cls.getDeclaredFields();
		for (Field field : fields) {
			if (field.isAnnotationPresent(InjectView.class)) {
				InjectView inj = field.getAnnotation(InjectView.class);
				int id = inj.id();
				// Ids of 0 or below are skipped; setAccessible lets private fields be set, and a
				// failed set, such as a type mismatch, is printed and leaves the field unchanged.
				if (id > 0) {
					field.setAccessible(true);
					try {
						field.set(this, findViewById(id));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
		}
	}
}
