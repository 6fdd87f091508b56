/*
 * Plain LitePal bean: DataSupport supplies the save and query methods, and the four private string
 * fields become the table's columns.
 */
package juli.me.sys.db.model;

import org.litepal.crud.DataSupport;

/**
 * 省市表（LitePal），由 assets/ProvinceCity.json 初始化。
 * type "0" 为省，"1" 为市；市的 parentCode 是所属省的 code，省的 parentCode 为 "0"。
 */
public class ProvinceCity extends DataSupport {

    private String code;

    private String name;

    private String type;

    /**
     * Links a city to its province, so the cities of one province are the rows whose parentCode
     * equals that province's code.
     */
    private String parentCode;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }
}
