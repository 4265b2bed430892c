/*
 * Keeps a process-wide list of the lock numbers still free on a public lock, taken from a fixed
 * table of sixteen hex codes. refreshAvailableNumbers rebuilds the list from a capacity and the
 * rooms already bound. Readers get a copy or a count.
 */
package app.lock.bind;

import com.brisario.smartapartment.net.bean.RoomBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 公共锁编号管理器
 * 管理公共锁可用编号的生成和分配
 */
public class LockNumberPool {

    /** 可用编号列表 */
    public static List<String> availableNumbers = new ArrayList<>();

    /**
     * 全部编号（16个，十六进制）
     */
    public static String[] allLockNumbers = {
            "01", "02", "03", "04",
            "05", "06", "07", "08",
            "09", "0A", "0B", "0C",
            "0D", "0E", "0F", "10"
    };

    /**
     * 刷新可用编号列表
     * 根据最大编号数和已绑定房间过滤出可用编号
     */
    public static void refreshAvailableNumbers(int maxNum, List<RoomBean> boundRooms) {
        availableNumbers.clear();
        // maxNum takes that many codes from the front of the table, so it must lie between 0 and
        // 16; for example, 4 yields 01 to 04.
        for (int i = 0; i < maxNum; i++) {
            availableNumbers.add(allLockNumbers[i]);
        }
        for (int i = 0; i < boundRooms.size(); i++) {
            // Each bound room needs a non-null prinum. In the example, a room holding 02 leaves
            // 01, 03 and 04.
            String prinum = boundRooms.get(i).getPrinum();
            // Removing through the iterator avoids ConcurrentModificationException during the
            // scan.
            for (Iterator<String> iterator = availableNumbers.iterator(); iterator.hasNext(); ) {
                String number = iterator.next();
                if (prinum.equals(number)) {
                    iterator.remove();
                }
            }
        }
        for (Iterator<String> iterator = availableNumbers.iterator(); iterator.hasNext(); ) {
            com.orhanobut.logger.Logger.d("=======可用公共锁编号：  " + iterator.next());
        }
    }

    /**
     * 获取可用编号列表的副本
     */
    public static List<String> getAvailableNumbers() {
        // Returns a copy, so later refreshes do not change a list the caller holds.
        return new ArrayList<>(availableNumbers);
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
