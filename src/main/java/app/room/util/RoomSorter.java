/*
 * Orders rooms for a grouped list and flags which rows start a new block or floor. sortRooms
 * compares block name, then floor number, then public flag and name. markDisplayFlags must run on
 * the sorted list, since it only compares each room with the one before it.
 */
package app.room.util;

import android.text.TextUtils;

import com.brisario.smartapartment.net.bean.RoomBean;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 门锁数据排序工具类
 */
public class RoomSorter {

    /**
     * 对房间列表进行排序
     */
    public static void sortRooms(List<RoomBean> roomBeans) {
        // Null or empty lists are left untouched.
        if (roomBeans == null || roomBeans.size() == 0) {
            return;
        }

        // Sorts in place; every room needs a non-null floor, dpubflag and name.
        Collections.sort(roomBeans, new Comparator<RoomBean>() {
            @Override
            public int compare(RoomBean bean1, RoomBean bean2) {
                // 优先按区域排序，其次按楼层，最后比较门锁
                if (bean1.getBlockname() != null && bean2.getBlockname() != null) {
                    // Different block names compare as plain strings, so "10" sorts before "9".
                    if (bean1.getBlockname().equals(bean2.getBlockname())) {
                        if (bean1.getDfloor().equals(bean2.getDfloor())) {
                            // 楼层相同，比较门锁
                            return compareRooms(bean1, bean2);
                        } else {
                            // 楼层不同时，按楼层顺序排序
                            return compareFloors(bean1.getDfloor(), bean2.getDfloor());
                        }
                    } else {
                        // 区域不同
                        return bean1.getBlockname().compareTo(bean2.getBlockname());
                    }
                } else if (bean1.getBlockname() != null || bean2.getBlockname() != null) {
                    // A room without a block name sorts before a room with one.
                    return bean1.getBlockname() == null ? -1 : 1;
                } else {
                    // Two rooms without block names compare by floor, then by room, as within one
                    // block.
                    if (bean1.getDfloor().equals(bean2.getDfloor())) {
                        return compareRooms(bean1, bean2);
                    } else {
                        return compareFloors(bean1.getDfloor(), bean2.getDfloor());
                    }
                }
            }
        });
    }

    /**
     * 标记房间数据的显示信息（是否显示区域和楼层）
     */
    public static void markDisplayFlags(List<RoomBean> roomBeans) {
        // Example: rows (A, 1楼), (A, 1楼), (A, 2楼), (B, 2楼) get floor flags true, false, true, true
        // and block flags true, false, false, true.
        for (int i = 0; i < roomBeans.size(); i++) {
            boolean isShowBlockName = true;
            boolean isShowFloor = true;

            if (i != 0) {
                // An empty or null block name hides the block header; only a floor change shows a
                // header.
                if (TextUtils.isEmpty(roomBeans.get(i).getBlockname())) {
                    // 没有区域区分时，判断楼层是否显示
                    if (roomBeans.get(i).getDfloor().equals(roomBeans.get(i - 1).getDfloor())) {
                        isShowFloor = false;
                    } else {
                        isShowFloor = true;
                    }
                    isShowBlockName = false;
                } else {
                    // 有区域区分时，判断区域和楼层是否显示
                    if (!roomBeans.get(i).getBlockname().equals(roomBeans.get(i - 1).getBlockname())) {
                        isShowBlockName = true;
                        isShowFloor = true;
                    } else {
                        isShowBlockName = false;
                        if (roomBeans.get(i).getDfloor().equals(roomBeans.get(i - 1).getDfloor())) {
                            isShowFloor = false;
                        } else {
                            isShowFloor = true;
                        }
                    }
                }
            } else {
                // 第一个总显示楼层，有区域时显示区域
                if (TextUtils.isEmpty(roomBeans.get(i).getBlockname())) {
                    isShowBlockName = false;
                } else {
                    isShowBlockName = true;
                }
                isShowFloor = true;
            }

            roomBeans.get(i).setShowBlock(isShowBlockName);
            roomBeans.get(i).setShowFloor(isShowFloor);
        }
    }

    /**
     * 比较两个门锁
     */
    public static int compareRooms(RoomBean room1, RoomBean room2) {
        // dpubflag 不同时按其降序排列，否则按名称长度和名称排序
        if (!room1.getDpubflag().equals(room2.getDpubflag())) {
            return room2.getDpubflag().compareTo(room1.getDpubflag());
        } else {
            // Shorter names come first, so "9" sorts before "10"; equal lengths fall back to
            // string order.
            if (room1.getName().length() != room2.getName().length()) {
                return room1.getName().length() - room2.getName().length();
            } else {
                return room1.getName().compareTo(room2.getName());
            }
        }
    }

    /**
     * 比较楼层顺序
     */
    public static int compareFloors(String floor1, String floor2) {
        return compareFloorNumbers(floor1, floor2);
    }

    /**
     * 比较楼层号（去掉"楼"字后比较数字）
     */
    public static int compareFloorNumbers(String floor1, String floor2) {
        // Example: "3楼" vs "12楼" gives 3 - 12 = -9, so floor 3 comes first. A floor that is not an
        // integer once 楼 is removed makes parseInt throw NumberFormatException.
        return Integer.parseInt(floor1.replace("楼", ""))
                - Integer.parseInt(floor2.replace("楼", ""));
    }
}
