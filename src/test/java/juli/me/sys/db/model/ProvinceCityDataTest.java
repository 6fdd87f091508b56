package juli.me.sys.db.model;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import juli.me.sys.utils.FileUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The area picker lists the Type "0" rows as provinces and each province's cities: the bundled
 * ProvinceCity.json, read the way BaseApplication.initDB reads it, must give every province with
 * at least one city, and every city must point at a province.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProvinceCityDataTest {

    @Test
    public void everyProvinceHasCitiesAndEveryCityAProvince() {
        String json = FileUtils.getStrFromAssets(RuntimeEnvironment.getApplication(), "ProvinceCity.json");
        List<ProvinceCity> rows = new Gson().fromJson(json, new TypeToken<List<ProvinceCity>>() {
        }.getType());

        Map<String, Integer> citiesOf = new HashMap<>();
        for (ProvinceCity row : rows) {
            if ("0".equals(row.getType())) {
                assertNotNull(row.getName());
                citiesOf.put(row.getCode(), 0);
            }
        }
        assertEquals(34, citiesOf.size());
        for (ProvinceCity row : rows) {
            if (!"0".equals(row.getType())) {
                assertTrue(row.getName() + " has no province", citiesOf.containsKey(row.getParentCode()));
                citiesOf.put(row.getParentCode(), citiesOf.get(row.getParentCode()) + 1);
            }
        }
        for (Map.Entry<String, Integer> province : citiesOf.entrySet()) {
            assertTrue(province.getKey() + " has no city", province.getValue() > 0);
        }
    }
}
