/*
 * Keeps one static list, shared by all callers, of the unlock numbers from 0 to maxNumber-1 that
 * none of the given rooms holds; each refresh rebuilds it, and readers get a copy, the first entry
 * or the count.
 */
package app.lock.bind;

import com.orhanobut.logger.Logger;

import com.brisario.smartapartment.net.bean.RoomBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 公共开锁编号池管理
 */
public class UnlockNumberPool {

    public static List<String> availableNumbers = new ArrayList<>();

    /**
     * 刷新可用的公共开锁编号列表
     * @param maxNumber 编号总数
     * @param usedRooms 已使用编号的门锁列表
     */
    public static void refreshAvailableNumbers(int maxNumber, List<RoomBean> usedRooms) {
        availableNumbers.clear();

        for (int i = 0; i < maxNumber; i++) {
            availableNumbers.add(i + "");
        }

        for (int i = 0; i < usedRooms.size(); i++) {
            // Each room's number must be non-null; a number outside the range removes nothing.
            // Example: maxNumber 4 and used "1" leaves "0", "2", "3".
            String usedNumber = usedRooms.get(i).getPrinum();
            Iterator<String> iterator = availableNumbers.iterator();
            while (iterator.hasNext()) {
                String number = iterator.next();
                if (usedNumber.equals(number)) {
                    iterator.remove();
                }
            }
        }

        for (String number : availableNumbers) {
            Logger.d("=======可用公共锁编号：  " + number);
        }
    }

    /**
     * 获取当前可用编号列表
     */
    public static List<String> getAvailableNumbers() {
        // A copy, so callers cannot change the shared list.
        return new ArrayList<>(availableNumbers);
    }

    /**
     * 获取第一个可用编号，没有时返回空串
     */
    public static String getFirstAvailableNumber() {
        // An empty pool returns "" rather than null.
        if (availableNumbers.size() == 0) {
            return "";
        }
        return availableNumbers.get(0);
    }

    /**
     * 获取可用编号数量
     */
    public static int getAvailableCount() {
        return availableNumbers.size();
    }

    /**
     * 清空可用编号列表
     */
    public static void clearAvailableNumbers() {
        availableNumbers.clear();
    }
}
