/*
 * Drives a bottom-anchored, full-screen dialog in which a user picks a province, then a city, then
 * a district from one shared list, and passes the joined address to a listener. The selType field
 * tells which level the list holds. It changes only when a caller supplies new rows through
 * setProvinceData, setCityData or setDistrictData, not when an item is tapped. Item taps store the
 * chosen name and code, reset the lower levels, update the header labels and report the choice to
 * the listener, which is expected to load the next level. The listener must be set before the user
 * interacts, since the handlers call it directly.
 */
package app.common.ui.dialog;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.common.widget.ToastUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.net.bean.AreaBean;
import com.brisario.smartapartment.page.aptmmodle.adapter.AddressSelAdapter;

import java.util.List;

public class AddressSelDialog {
    public AppDialog dialog;

    /**
     * Level the list currently shows: 0 for provinces, 1 for cities, 2 for districts. Any other
     * value makes item taps do nothing.
     */
    public int selType = 0;
    public String province;
    public String cityCode;
    public String provinceCode;
    public String city;
    public String district;
    public AddressSelAdapter adapter;

    public AddressSelDialog(Activity activity) {
        initView(activity);
    }

    /**
     * Swaps in city rows and switches taps to city mode in one step, so a tap is always read at
     * the level its rows were loaded for.
     */
    public void setCityData(List<AreaBean> data) {
        adapter.setNewData(data);
        selType = 1;
    }

    public void setDistrictData(List<AreaBean> data) {
        adapter.setNewData(data);
        selType = 2;

    }

    public void setProvinceData(List<AreaBean> data) {
        adapter.setNewData(data);
        selType = 0;
    }

    public void show() {
        if (dialog != null && !dialog.isShowing())
            dialog.show();
    }

    /**
     * Inflates the layout, wires the header labels and buttons, builds the list adapter and
     * finally builds the window. It runs once from the constructor, so show() needs no further
     * setup.
     */
    public void initView(Activity activity) {
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_address_sel, null);
        TextView btnClose = dialogView.findViewById(R.id.tvBtnClose);
        TextView btnConfirm = dialogView.findViewById(R.id.tvBtnConfirm);
        TextView tvProvince = dialogView.findViewById(R.id.tvProvince);
        TextView tvDistrict = dialogView.findViewById(R.id.tvDistrict);
        TextView tvCity = dialogView.findViewById(R.id.tvCity);
        RecyclerView mRecyclerView = dialogView.findViewById(R.id.recyclerView);
        initAdapter(mRecyclerView, activity, tvProvince, tvCity, tvDistrict);
        tvProvince.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the province label hands the reset to the listener and blanks the city
                // and district labels.
                listener.onClear();
                tvCity.setText("");
                tvDistrict.setText("");

            }
        });
        tvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back to the city level asks the listener to reload cities for the stored
                // province code. That code is still null if no province has been tapped yet.
                listener.loadCities(provinceCode);
                tvDistrict.setText("");

            }
        });
        tvDistrict.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // isAddressIncomplete requires a non-empty province, city and district before confirming.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming needs all three names set. A null or empty one shows a toast and
                // keeps the dialog open.
                if (isAddressIncomplete(province, city, district)) {
                    ToastUtil.showShortToast(activity, "请选择完整地址");
                    return;
                }

                dialog.dismiss();
                // Names are joined with no separator, so province A, city B and district C yield
                // ABC.
                listener.onAddressConfirmed(province + city + district);
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        setupDialog(activity, dialogView);
    }

    public void initAdapter(RecyclerView recyclerView, Activity activity, TextView tvProvince, TextView tvCity, TextView tvDistrict) {
        // The list starts empty. Rows arrive only through the set...Data methods.
        adapter = new AddressSelAdapter(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The row is read from the dialog's own adapter field, which is the same instance
                // this listener is attached to.
                AreaBean area = (AreaBean) AddressSelDialog.this.adapter.getData().get(position);
                com.orhanobut.logger.Logger.d("==========selType==" + selType);
                switch (selType) {
                    case 0:
                        // Choosing a province clears the city and district labels and fields.
                        province = area.getAreaname();
                        provinceCode = area.getAreacode();
                        city = null;
                        district = null;
                        tvProvince.setText(province);
                        tvCity.setText("");
                        tvDistrict.setText("");
                        listener.onProvinceSelected(area);
                        break;

                    // A city tap keeps the province but drops any earlier district, so a changed
                    // city cannot pair with a stale district.
                    case 1:
                        city = area.getAreaname();
                        district = null;
                        tvCity.setText(city);
                        tvDistrict.setText("");
                        cityCode = area.getAreacode();
                        listener.onCitySelected(area);
                        break;

                    // District is the last level, so nothing is reported to the listener until
                    // confirm.
                    case 2:
                        district = area.getAreaname();
                        tvDistrict.setText(district);
                        break;


                }
            }
        });
    }

    /**
     * Builds a titleless, cancelable dialog anchored to the bottom, stretched to full width and
     * height, and using the custom enter and exit animation style.
     */
    public void setupDialog(Activity activity, View catalogView) {
        dialog = new AppDialog(activity, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.getWindow().setContentView(catalogView);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialog.getWindow()
                .getAttributes();
        if (lp != null) {
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT; // 设置高度
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 设置宽度
            lp.gravity = Gravity.BOTTOM;
            dialog.getWindow().setAttributes(lp);
        }
        dialog.getWindow().setWindowAnimations(R.style.dialog_animation);
    }

    /**
     * Callbacks the caller implements to feed each level's rows and receive the confirmed address
     * string.
     */
    public interface AddressSelListener {
        void onProvinceSelected(AreaBean area);

        void loadCities(String provinceCode);

        void onCitySelected(AreaBean area);

        void onClear();

        void onAddressConfirmed(String address);
    }

    /**
     * Returns true when province, city or district is null or empty.
     */
    public boolean isAddressIncomplete(String province, String city, String district) {
        if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city) || TextUtils.isEmpty(district)) {
            return true;
        }
        return false;
    }

    public AddressSelListener listener;

    public void setListener(AddressSelListener listener) {
        this.listener = listener;
    }
}
