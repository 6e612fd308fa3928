package nongzi.hyzd.com.fxnz.base;

import java.io.Serializable;
import java.util.List;

/**
 * 省/市/区 三级地区树的一个节点，由 Gson 按 id、name、areaCode、childrens 填充。
 */
public class AreaListData implements Serializable {

    private String id;
    private String name;
    private String areaCode;
    private List<AreaListData> childrens;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public List<AreaListData> getChildrens() {
        return childrens;
    }
}
