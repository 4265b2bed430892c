/*
 * Shows the signed-in user's apartments as an expandable list of rooms, with a side drawer for
 * profile, apartment creation, reports, about and logout. onResume fills the drawer's name and
 * phone from preferences and calls getGrouplist, which starts the spinner and asks GroupModle for
 * the group list. getGroupSuccess turns that list into sorted GyBean rows in groupList and asks,
 * per group, for devices or undelivered tickets depending on role. getDevListSuccess rebuilds the
 * RoomBean children of the GyBean with the matching gid and pushes groupList back into the
 * adapter. fail only shows a message and stops the spinner.
 */
package com.brisario.smartapartment.page;

import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.GroupListRespon;
import com.brisario.smartapartment.net.bean.LockDeviceBean;
import com.brisario.smartapartment.net.modle.GroupModle;
import com.brisario.smartapartment.net.modle.TicketModle;
import com.brisario.smartapartment.page.mainmodle.GyBean;
import com.brisario.smartapartment.page.mainmodle.MainGyAdapter;
import com.brisario.smartapartment.page.mainmodle.RoomBean;
import com.brisario.smartapartment.page.view.EmptyView;
import com.brisario.smartapartment.page.view.ImageViewPlus;
import com.brisario.smartapartment.utils.PreferencesUtils;
import com.brisario.smartapartment.utils.ToastUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MainActivity extends BaseActivity {

	GroupModle groupModle;
	TicketModle ticketModle;

	@Override
	public int getLayoutResID() {
		return R.layout.activity_main;
	}

	@Override
	public boolean isBarTransparent() {
		return false;
	}

	ImageView imgLeft;
	ImageView imgHeadPic;
	RelativeLayout rlLeft;
	TextView tvTitle;
	ImageView imgRight;
	TextView tvRight;
	RelativeLayout rlRight;

	SwipeRefreshLayout mainRefresh;
	EditText mainSrarchGyEd;
	RecyclerView mainGyRv;
	ImageViewPlus mainUseHead;
	TextView mainUserName;
	TextView mainUserPhone;
	LinearLayout mainCreateGy;
	LinearLayout mainToForm;
	LinearLayout mainInstructions;
	LinearLayout mainAbout;
	LinearLayout mainExit;
	DrawerLayout mainDl;

	MainGyAdapter mainGyAdapter;
	/**
	 * Every element is a GyBean, because createBean adds only GyBean rows and the empty case uses
	 * a new empty list. getDevListSuccess casts each element on that basis.
	 */
	private ArrayList<MultiItemEntity> groupList;
	EmptyView emptyView;

	@Override
	public void inti() {
		tvTitle.setText(R.string.my_property);
		// Puts the head picture in place of the left icon and a text button in place of the right
		// icon. groupModle, ticketModle and the adapter created below are reused by every later
		// load.
		imgLeft.setVisibility(View.GONE);
		imgHeadPic.setVisibility(View.VISIBLE);
		imgRight.setVisibility(View.GONE);
		tvRight.setVisibility(View.VISIBLE);
		tvRight.setText(R.string.get_empty_room);
		groupModle = new GroupModle();
		ticketModle = new TicketModle();
		setRv();
		emptyView = new EmptyView(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.d("==========onResume");
		// The name, phone and list are reloaded on every resume, not only on first start.
		mainUserName.setText(PreferencesUtils.getUserName(this));
		mainUserPhone.setText(PreferencesUtils.getUserPhone(this));
		getGrouplist();
	}

	void getGrouplist() {
		// The spinner is turned off by the empty branch of getGroupSuccess, by getDevListSuccess
		// or by fail. A non-empty group list on its own leaves it spinning.
		mainRefresh.setRefreshing(true);
		groupModle.getGroupList(this);

	}

	private void setRv() {
		LinearLayoutManager lm = new LinearLayoutManager(this);
		mainGyRv.setLayoutManager(lm);
		// The adapter starts with no data, and rows arrive later through setNewData.
		mainGyAdapter = new MainGyAdapter(this, null);
		mainGyRv.setAdapter(mainGyAdapter);

		mainRefresh.setColorSchemeResources(R.color.main_color);
		// Pull-to-refresh takes the same load path as onResume.
		mainRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getGrouplist();
			}
		});

	}

	/**
	 * Handles every bound header button and drawer item by switching on the clicked view's id.
	 */
	void onAboutClick(View view) {
		switch (view.getId()) {
			case R.id.rl_left://侧边栏
				mainDl.openDrawer(Gravity.START);
				break;
			case R.id.rl_right://寻找空房

				openActivity(SearchEmptyRoomActivity.class);
				break;
			case R.id.main_use_head://个人信息
				openActivity(UserInfoActivity.class);
				break;
			case R.id.main_create_gy://创建公寓
				openActivity(ApartmentCreateActivity.class);
				break;
			case R.id.main_to_form://公寓报表
				openActivity(ReportFormActivity.class);
				break;
			case R.id.main_instructions://使用说明
				break;
			case R.id.main_about://关于我们
				openActivity(AboutActivity.class);
				break;
			case R.id.main_exit://退出登录
				// The token is cleared first. finish only schedules the close, so the next line
				// still opens the login screen.
				PreferencesUtils.cleanToken(this);
				finish();
				openActivity(LoginActivity.class);
				break;
		}
	}


	public void getGroupSuccess(GroupListRespon groupListRespon) {
		// A null or empty data list counts as no apartments. The adapter then shows the empty view
		// over a fresh empty list.
		if (null == groupListRespon.getData() || groupListRespon.getData().size() == 0) {
			mainRefresh.setRefreshing(false);
			Logger.d("==========没有公寓");
			emptyView.setEmptyTips("没有查询到数据");
			mainGyAdapter.setEmptyView(emptyView);
			groupList = new ArrayList<>();
			mainGyAdapter.setNewData(groupList);
		} else {
			// Device or ticket requests for each group are issued here, before groupList is
			// rebuilt on the next lines.
			for (int i = 0; i < groupListRespon.getData().size(); i++) {
				GroupListRespon.Group group = groupListRespon.getData().get(i);
				handleGetDevList(group);
			}
			groupList = createBean(groupListRespon);
			mainGyAdapter.setNewData(groupList);
		}
	}

	void handleGetDevList(GroupListRespon.Group group) {

		// Every role other than GROUP_ROLE_WP ends in getDeviceList, including an unrecognised
		// role. WP groups fetch undelivered tickets instead. getRoleid must not be null, since
		// equals is called on it.
		if (group.getRoleid().equals(GyBean.GROUP_ROLE_OWNER)
				|| group.getRoleid().equals(GyBean.GROUP_ROLE_ADMIN)
				|| group.getRoleid().equals(GyBean.GROUP_ROLE_SUBADMIN)
				|| group.getRoleid().equals(GyBean.GROUP_ROLE_RECEPTION)
				|| group.getRoleid().equals(GyBean.GROUP_ROLE_CLEAR)
				|| group.getRoleid().equals(GyBean.GROUP_ROLE_TENANT)) {
			groupModle.getDeviceList(this, group.getGid());
		} else if (group.getRoleid().equals(GyBean.GROUP_ROLE_WP)) {
			ticketModle.getUndeliverList(this, group.getGid());
		} else {
			Logger.d("=========不知道是什么角色" + group.getGid());
			groupModle.getDeviceList(this, group.getGid());
		}

	}


	ArrayList<MultiItemEntity> createBean(GroupListRespon groupListRespon) {
		ArrayList<MultiItemEntity> list = new ArrayList<>();

		for (int i = 0; i < groupListRespon.getData().size(); i++) {

			GyBean gyBean = new GyBean(groupListRespon.getData().get(i));
			list.add(gyBean);

		}
		// Rows are ordered by roleid compared as plain strings, so "10" sorts before "2".
		// Collections.sort is stable, so groups with the same role keep the server's order.
		Collections.sort(list, new Comparator<MultiItemEntity>() {
			@Override
			public int compare(MultiItemEntity lhs, MultiItemEntity rhs) {
				String id1 = ((GyBean) lhs).getRoleid();
				String id2 = ((GyBean) rhs).getRoleid();
				return (id1.compareTo(id2));
			}
		});
		return list;
	}

	/**
	 * Only the GyBean whose gid equals gid is changed. A gid that matches no row still refreshes
	 * the adapter and stops the spinner.
	 */
	public void getDevListSuccess(BaseRespon<List<LockDeviceBean>> devListBean, String gid) {
		List<LockDeviceBean> devList = devListBean.getData();

		// Apartments with no rooms yet are skipped, and every apartment is checked.
		// Earlier rooms are cleared only for the matching gid, so a repeated reply does not add
		// duplicate rooms.
		for (int i = 0; i < groupList.size(); i++) {
			GyBean gyBean = (GyBean) groupList.get(i);
			if (gyBean.getSubItems() != null && gyBean.getSubItems().size() != 0) {
				if (!gyBean.getGid().equals(gid)) {
					continue;
				} else {
					// For example, a gid with 3 earlier rooms that gets a reply of 2 devices ends
					// with 2 rooms.
					gyBean.getSubItems().clear();
				}
			} else {
				continue;
			}
		}

		// A null or empty device list leaves the matching apartment with no rooms, because any
		// earlier rooms were already cleared above.
		if (null == devList || devList.size() <= 0) {
			Logger.d("==========没有设备：" + gid);
		} else {
			for (int i = 0; i < groupList.size(); i++) {
				GyBean gyBean = (GyBean) groupList.get(i);
				if (!gyBean.getGid().equals(gid)) {
					continue;
				}
				for (int j = 0; j < devList.size(); j++) {
					// Each RoomBean carries its parent's gid and priority together with its
					// device.
					RoomBean roomBean = new RoomBean(gyBean.getGid(),gyBean.getPriority(), devList.get(j)
					);
					gyBean.addSubItem(roomBean);
				}
			}
		}
		// The whole list is pushed again, even though only one group changed.
		mainGyAdapter.setNewData(groupList);
		mainRefresh.setRefreshing(false);
	}


	/**
	 * This is the shared error path for the requests started here. The list keeps whatever it last
	 * showed.
	 */
	public void fail(String msg) {
		ToastUtil.showToast(this, msg);
		mainRefresh.setRefreshing(false);
	}
}
