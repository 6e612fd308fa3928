package nongzi.hyzd.com.fxnz.base;

/**
 * 通用的 id/名称 数据项（如经营范围、快递公司），由 Gson 按 id、name 填充。
 */
public class BaseData {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
