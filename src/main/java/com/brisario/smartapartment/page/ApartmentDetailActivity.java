/*
 * Shows one apartment group: three member lists, a door-card list and a work-ticket list, each in
 * a RecyclerView that a header tap collapses or expands. inti reads the group id, name, phone and
 * address from the launching intent, then creates the dialog builder, the two network models and
 * the adapters. Each time the screen resumes, or the user swipes down, getMemberList sends three
 * member requests and one ticket request, passing this activity. Results arrive through the public
 * methods near the end, which fill the adapters and stop the refresh spinner. Taps open other
 * screens with the group id and a type extra; deleting the group goes through a password dialog.
 */
package com.brisario.smartapartment.page;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.EncryUtil;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.GroupAddRespon;
import com.brisario.smartapartment.net.bean.GroupDelRequest;
import com.brisario.smartapartment.net.bean.GroupMember;
import com.brisario.smartapartment.net.bean.Ticket;
import com.brisario.smartapartment.net.callback.Convert;
import com.brisario.smartapartment.net.modle.GroupModle;
import com.brisario.smartapartment.net.modle.MemberModle;
import com.brisario.smartapartment.page.aptmmodle.AptmManagerAdapter;
import com.brisario.smartapartment.page.aptmmodle.AptmManagerCardAdapter;
import com.brisario.smartapartment.page.aptmmodle.AptmWpAdapter;
import com.brisario.smartapartment.page.dialog.DialogBuillder;
import com.brisario.smartapartment.utils.ToastUtil;

import java.util.Iterator;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

public class ApartmentDetailActivity extends BaseActivity {

    /**
     * Intent extra keys. inti reads them from the launching intent, and the same keys are
     * forwarded to the screens opened from here.
     */
    public static final String GID = "GID";
    public static final String GNAME = "GNAME";
    public static final String GPHONE = "GPHONE";
    public static final String GADDRESS = "GADDRESS";
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.bar_view)
    View viewStatus;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.apartment_detail_del_tv)
    TextView apartmentDetailDelTv;
    @BindView(R.id.aptm_detail_refresh)
    SwipeRefreshLayout aptmDetailRefresh;

    @BindView(R.id.aptm_detail_gm_ll)
    LinearLayout aptmDetailGmLl;
    @BindView(R.id.aptm_detail_gm_img_head)
    ImageView aptmDetailGmImgHead;
    @BindView(R.id.aptm_detail_gm_img_name)
    TextView aptmDetailGmImgName;
    @BindView(R.id.aptm_detail_gm_img_add)
    ImageView aptmDetailGmImgAdd;
    @BindView(R.id.aptm_detail_gm_img_arrow)
    ImageView aptmDetailGmImgArrow;
    @BindView(R.id.aptm_detail_gm_rv)
    RecyclerView gmRv;

    @BindView(R.id.aptm_detail_qt_ll)
    LinearLayout aptmDetailQtLl;
    @BindView(R.id.aptm_detail_qt_img_head)
    ImageView aptmDetailQtImgHead;
    @BindView(R.id.aptm_detail_qt_img_name)
    TextView aptmDetailQtImgName;
    @BindView(R.id.aptm_detail_qt_img_add)
    ImageView aptmDetailQtImgAdd;
    @BindView(R.id.aptm_detail_qt_img_arrow)
    ImageView aptmDetailQtImgArrow;
    @BindView(R.id.aptm_detail_qt_rv)
    RecyclerView aptmDetailQtRv;

    @BindView(R.id.aptm_detail_bj_ll)
    LinearLayout aptmDetailBjLl;
    @BindView(R.id.aptm_detail_bj_img_head)
    ImageView aptmDetailBjImgHead;
    @BindView(R.id.aptm_detail_bj_img_name)
    TextView aptmDetailBjImgName;
    @BindView(R.id.aptm_detail_bj_img_add)
    ImageView aptmDetailBjImgAdd;
    @BindView(R.id.aptm_detail_bj_img_arrow)
    ImageView aptmDetailBjImgArrow;
    @BindView(R.id.aptm_detail_bj_rv)
    RecyclerView aptmDetailBjRv;

    @BindView(R.id.aptm_detail_glk_ll)
    LinearLayout aptmDetailGlkLl;
    @BindView(R.id.aptm_detail_glk_img_head)
    ImageView aptmDetailGlkImgHead;
    @BindView(R.id.aptm_detail_glk_img_name)
    TextView aptmDetailGlkImgName;
    @BindView(R.id.aptm_detail_glk_img_add)
    ImageView aptmDetailGlkImgAdd;
    @BindView(R.id.aptm_detail_glk_img_arrow)
    ImageView aptmDetailGlkImgArrow;
    @BindView(R.id.aptm_detail_glk_rv)
    RecyclerView aptmDetailGlkRv;
    @BindView(R.id.aptm_detail_glk_update)
    TextView aptmDetailGlkUpdate;
    @BindView(R.id.aptm_detail_wp_ll)
    LinearLayout aptmDetailWpLl;
    @BindView(R.id.aptm_detail_wp_img_head)
    ImageView aptmDetailWpImgHead;
    @BindView(R.id.aptm_detail_wp_img_name)
    TextView aptmDetailWpImgName;
    @BindView(R.id.aptm_detail_wp_img_add)
    ImageView aptmDetailWpImgAdd;
    @BindView(R.id.aptm_detail_wp_img_arrow)
    ImageView aptmDetailWpImgArrow;
    @BindView(R.id.aptm_detail_wp_rv)
    RecyclerView aptmDetailWpRv;
    @BindView(R.id.img_head_pic)
    ImageView imgHeadPic;

    /**
     * A single builder is shared by the card-name dialog and the delete dialog, so each show
     * method sets its own listeners and texts again before showing.
     */
    DialogBuillder dialogBuillder;
    /**
     * The adapters start with null data and get their items only through setNewData in the success
     * callbacks.
     */
    AptmManagerAdapter managerAdapter;
    AptmManagerAdapter qtAdapter;
    AptmManagerAdapter cleanrAdapter;
    AptmManagerCardAdapter aptmManagerCardAdapter;
    AptmWpAdapter aptmWpAdapter;

    /**
     * Copied from intent extras in inti. gid goes into every request and every forwarded intent;
     * it stays null if the extra is absent.
     */
    String gid;
    String gname;
    String gphone;
    String gaddress;

    /**
     * Created in inti and given this activity on each request.
     */
    GroupModle groupModle;
    MemberModle memberModle;

    @Override
    public boolean isBarTransparent() {
        return false;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_apartment_detail;
    }

    @Override
    public void inti() {
        // The extras are read before the lists are wired so that gid is set before onPostResume
        // triggers the first load.
        Intent intent=getIntent();
        gname = intent.getStringExtra(GNAME);
        gphone = intent.getStringExtra(GPHONE);
        gaddress = intent.getStringExtra(GADDRESS);
        gid = intent.getStringExtra(GID);
        // The title is replaced only when a name came with the intent; otherwise the layout's own
        // title text stays.
        if(!TextUtils.isEmpty(gname)){
            tvTitle.setText(gname);
        }

        // These must exist before onPostResume runs getMemberList and before any dialog is shown.
        dialogBuillder = new DialogBuillder();
        groupModle = new GroupModle();
        memberModle = new MemberModle();

        setMemberRv();
        setCardRv();
        setWpRv();

    }


    @Override
    protected void onPostResume() {
        // Reloading here, not just once in inti, makes the lists pick up changes made in the
        // member and ticket screens opened from this one when the user returns.
        super.onPostResume();
        getMemberList();
    }

    void setMemberRv() {
        // A pull-to-refresh runs the same load as resuming.
        aptmDetailRefresh.setColorSchemeResources(R.color.main_color);
        aptmDetailRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getMemberList();
            }
        });
        //管理员
        managerAdapter = new AptmManagerAdapter(null);
        // Manager list; a tapped row is taken from this adapter's own data by position and opened
        // for editing with the role tag GMEMBER_GM, the same tag the matching add icon uses.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        gmRv.setLayoutManager(manager);
        gmRv.setAdapter(managerAdapter);
        managerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GroupMember groupMember = managerAdapter.getData().get(position);
                toEdMember(ApartmentMangerActivity.class, groupMember, "GMEMBER_GM");
            }
        });
        //其它人员
        qtAdapter = new AptmManagerAdapter(null);
        // Assistant list, filled from member type 2 and opened with the tag GMEMBER_QT.
        LinearLayoutManager qtManager = new LinearLayoutManager(this);
        aptmDetailQtRv.setLayoutManager(qtManager);
        aptmDetailQtRv.setAdapter(qtAdapter);
        qtAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GroupMember groupMember = qtAdapter.getData().get(position);
                toEdMember(ApartmentMangerActivity.class, groupMember, "GMEMBER_QT");
            }
        });
        //保洁
        cleanrAdapter = new AptmManagerAdapter(null);
        // Cleaner list, filled from member type 3 and opened with the tag GMEMBER_BJ.
        LinearLayoutManager cleanrManager = new LinearLayoutManager(this);
        aptmDetailBjRv.setLayoutManager(cleanrManager);
        aptmDetailBjRv.setAdapter(cleanrAdapter);
        cleanrAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GroupMember groupMember = cleanrAdapter.getData().get(position);
                toEdMember(ApartmentMangerActivity.class, groupMember, "GMEMBER_BJ");
            }
        });

    }

    //门卡RV
    void setCardRv() {
        // The card list reacts to child-view clicks through a touch listener on the RecyclerView;
        // any child click opens the same card-name dialog, whatever the position.
        aptmManagerCardAdapter = new AptmManagerCardAdapter(null);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        aptmDetailGlkRv.setLayoutManager(manager);
        aptmDetailGlkRv.setAdapter(aptmManagerCardAdapter);
        aptmDetailGlkRv.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                showEdCardDailog();
            }
        });
    }

    //工单RV
    void setWpRv() {
        // A tapped ticket is passed whole to the ticket screen in edit mode.
        aptmWpAdapter = new AptmWpAdapter(null);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        aptmDetailWpRv.setLayoutManager(manager);
        aptmDetailWpRv.setAdapter(aptmWpAdapter);
        aptmWpAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Ticket ticket=aptmWpAdapter.getData().get(position);
                toUpdateWp(ticket);
            }
        });

    }

    /**
     * One handler covers the header buttons, the delete text, the five section headers, the
     * card-password link and the add icons. Section headers only toggle their list, while add
     * icons open an editor in add mode. The right header button hands all four group values to the
     * info screen.
     */
    @OnClick({R.id.rl_left, R.id.rl_right, R.id.apartment_detail_del_tv, R.id.aptm_detail_gm_ll,
            R.id.aptm_detail_qt_ll, R.id.aptm_detail_bj_ll, R.id.aptm_detail_glk_ll, R.id.aptm_detail_wp_ll,
            R.id.aptm_detail_glk_update, R.id.aptm_detail_glk_img_add, R.id.aptm_detail_gm_img_add,
            R.id.aptm_detail_qt_img_add, R.id.aptm_detail_bj_img_add, R.id.aptm_detail_wp_img_add})
    void onAboutClick(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.rl_right:
                Intent intent=new Intent(ApartmentDetailActivity.this,ApartmentInfoActivity.class);
                intent.putExtra("GID",gid);
                intent.putExtra(GNAME,gname);
                intent.putExtra(GPHONE,gphone);
                intent.putExtra(GADDRESS,gaddress);
                startActivity(intent);
                break;
            case R.id.apartment_detail_del_tv:
                showDelAptmDialog(); //删除公寓
                break;
            case R.id.aptm_detail_gm_ll:  //管理
                showRvLsit(gmRv, aptmDetailGmImgArrow);
                break;
            case R.id.aptm_detail_qt_ll:   //物业助理
                showRvLsit(aptmDetailQtRv, aptmDetailQtImgArrow);
                break;
            case R.id.aptm_detail_bj_ll:  //保洁
                showRvLsit(aptmDetailBjRv, aptmDetailBjImgArrow);
                break;
            case R.id.aptm_detail_glk_ll:  //门卡
                showRvLsit(aptmDetailGlkRv, aptmDetailGlkImgArrow);
                break;
            case R.id.aptm_detail_wp_ll:   //工单
                showRvLsit(aptmDetailWpRv, aptmDetailWpImgArrow);
                break;
            case R.id.aptm_detail_glk_update: //卡密码修改
                openActivity(ManageCardUpdateActivity.class);
                break;
            case R.id.aptm_detail_glk_img_add: //添加门卡
                openActivity(ManageCardAddActivity.class);
                break;
            case R.id.aptm_detail_gm_img_add: //管理
                toAddMember(ApartmentMangerActivity.class, "GMEMBER_GM");
                break;
            case R.id.aptm_detail_qt_img_add: //物业助理
                toAddMember(ApartmentMangerActivity.class, "GMEMBER_QT");
                break;
            case R.id.aptm_detail_bj_img_add: //保洁
                toAddMember(ApartmentMangerActivity.class, "GMEMBER_BJ");
                break;
            case R.id.aptm_detail_wp_img_add: //工单
                toAddWp();
                break;

        }
    }


    void showRvLsit(RecyclerView recyclerView, ImageView arrowImage) {
        // Anything other than VISIBLE, including INVISIBLE, counts as collapsed and is expanded.
        // The arrow points down when the list is hidden and up when it is shown.
        if (recyclerView.getVisibility() == View.VISIBLE) {
            recyclerView.setVisibility(View.GONE);
            arrowImage.setImageResource(R.mipmap.common_arrow_down);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            arrowImage.setImageResource(R.mipmap.common_arrow_up);
        }
    }


    void toAddWp() {
        // Add and edit open the same screen; the TYPE extra, TYPE_ADD or TYPE_ED, tells it which
        // mode to use.
        Intent intent=new Intent(this,ApartmentInstallActivity.class);
        intent.putExtra(GID,gid);
        intent.putExtra("TYPE","TYPE_ADD");
        startActivity(intent);
    }
    void toUpdateWp(Ticket ticket) {
        Intent intent=new Intent(this,ApartmentInstallActivity.class);
        intent.putExtra(GID,gid);
        // Passing the Ticket as an extra requires it to be Serializable or Parcelable.
        intent.putExtra("TICKET",ticket);
        intent.putExtra("TYPE","TYPE_ED");
        startActivity(intent);
    }


    void toAddMember(Class<?> className, String type) {
        // Add mode sends the group id and role tag; the member does not exist yet.
        Intent intent = new Intent(this, className);
        intent.putExtra(GID, gid);
        intent.putExtra("ED_TYPE", "TYPE_ADD");
        intent.putExtra("GMEMBER_TYPE", type);
        startActivity(intent);
    }

    void toEdMember(Class<?> className, GroupMember groupMember, String type) {
        // Edit mode sends the member object and role tag but no group id.
        Intent intent = new Intent(this, className);
        intent.putExtra("GMEMBER", groupMember);
        intent.putExtra("GMEMBER_TYPE", type);
        intent.putExtra("ED_TYPE", "TYPE_ED");
        startActivity(intent);
    }


    public void showEdCardDailog() {
        // Both buttons only dismiss the dialog.
        dialogBuillder.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogBuillder.dismiss();
            }
        });
        dialogBuillder.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogBuillder.dismiss();
            }
        });
        // Title and hint are set on the shared builder just before showing, overwriting whatever
        // the delete dialog left there.
        dialogBuillder.title(getString(R.string.modifycardname)).hit(getString(R.string.modifycardname_hit));
        dialogBuillder.showEdDialog(this).show();
    }

    //删除公寓dialog
    void showDelAptmDialog() {
        // Cancel only closes; OK checks the password first.
        dialogBuillder.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogBuillder.dismiss();
            }
        });
        dialogBuillder.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //请求删除数据
                String pw = dialogBuillder.getEdStr();
                // An empty password shows a toast and keeps the dialog open so the user can type
                // again. A non-empty one closes the dialog before the request is sent.
                if (TextUtils.isEmpty(pw)) {
                    ToastUtil.showToast(ApartmentDetailActivity.this, "密码不能为空");
                    return;
                }
                dialogBuillder.dismiss();
                delAptm(pw);
            }
        });
        // Custom button texts are set here; the card dialog does not set them, so after a delete
        // dialog the card dialog keeps these texts.
        dialogBuillder.title(getString(R.string.deleteAptm)).hit(getString(R.string.deleteAptmhit))
                .cancelTxt(getString(R.string.cancel)).okTxt(getString(R.string.delete));
        dialogBuillder.showEdDialog(this).show();
    }

    //删除公寓网络请求
    void delAptm(String pw) {
        // The password is passed through EncryUtil.encryPassword before going into the request
        // with the group id. The request is turned into JSON with Convert.toJson and given to the
        // group model.
        GroupDelRequest request = new GroupDelRequest(gid, EncryUtil.encryPassword(pw));
        groupModle.delGroup(this, Convert.toJson(request));
    }

    public void delSuccess(GroupAddRespon respon) {
        // The response body is not read. The screen closes because the group it shows has been
        // deleted.
        ToastUtil.showToast(this, getString(R.string.del_success));
        finish();
    }

    public void fail(String msg) {
        // The failure path shared by the requests: besides the toast, it stops the spinner, which
        // would otherwise keep turning after a failed load.
        ToastUtil.showToast(this, msg);
        aptmDetailRefresh.setRefreshing(false);
    }

    //数据请求
    void getMemberList() {
        // The spinner starts before four requests go out at once, without waiting for one another.
        // Types 1, 2 and 3 match the lists chosen in getMemberSuccess. Only the ticket callback or
        // fail turns the spinner off, so member replies that arrive later do not stop it.
        aptmDetailRefresh.setRefreshing(true);
        memberModle.getMembers(this, gid, 1);
        memberModle.getMembers(this, gid, 2);
        // Type 3 fills the cleaner list.
        memberModle.getMembers(this, gid, 3);

        //获取工单列表
        groupModle.getTicketList(this,gid);


    }


    public void getMemberSuccess(BaseRespon<List<GroupMember>> listBaseRespon, int type) {
        // The type sent with the request picks the adapter: for example, type 2 replaces the
        // assistant list. Any other type is ignored. setNewData replaces the whole list rather
        // than appending to it.
        if (type == 1) {
            managerAdapter.setNewData(listBaseRespon.getData());
        }
        if (type == 2) {
            qtAdapter.setNewData(listBaseRespon.getData());
        }
        if (type == 3) {
            cleanrAdapter.setNewData(listBaseRespon.getData());
        }
    }

    //工单列表回调
    public void getTicketListSuccess(BaseRespon<List<Ticket>> respon){
        // A null or empty ticket list stops the spinner and leaves the adapter as it was, so
        // tickets from an earlier load stay on screen.
        if(respon.getData()==null || respon.getData().size()==0){
            aptmDetailRefresh.setRefreshing(false);
            return;
        }
        List<Ticket> tickets=respon.getData();
        // Deleted tickets are removed in place from the response's own list. The iterator's remove
        // is used because removing through the list inside the loop would throw
        // ConcurrentModificationException. For example, statuses "0", "1", "0" leave two tickets.
        Iterator<Ticket> iterator=tickets.iterator();
        while (iterator.hasNext()){
            Ticket ticket=iterator.next();
            if(ticket.getTdelstatus().equals("1")){   //剔除已删除的工单
                iterator.remove();
            }
        }

        aptmWpAdapter.setNewData(tickets);

        // The spinner stops only after the ticket list has been set, whatever state the member
        // requests are in.
        aptmDetailRefresh.setRefreshing(false);

    }






}
