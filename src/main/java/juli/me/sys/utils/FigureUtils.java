/*
 * Seeds preferences with a built-in figure group. init keeps the application context and at once
 * writes a fixed JSON response under the key FIGURE_1 via SPUtils. That response holds one group
 * with id 1 and its list of figure ids and image addresses. The stored value is the whole raw
 * response text, with its success flag, message and trailing newline, so readers must parse the
 * full envelope, not just the list. FIGURE is the public prefix: FIGURE plus group id 1 gives
 * FIGURE_1.
 */
package juli.me.sys.utils;

import android.content.Context;

public class FigureUtils {
    public static final String FIGURE = "figure_";
    private static final String FIGURE_1 = "figure_1";

    private static Context mContext;

    /**
     * Must run before anything reads FIGURE_1; every call writes the value again.
     */
    public static void init(Context context) {
        // Storing the application context rather than the caller's keeps this static field from
        // holding an Activity.
        mContext = context.getApplicationContext();

        saveFigure();

    }

    /**
     * Figure ids in the list skip values (15, 16, 17, 18, 20, ...), so a figure's position in the
     * list does not equal its id.
     */
    private static String group1 = "{\"success\":\"1\",\"message\":\"获取成功\",\"details\":{\"list\":[{\"groupId\":1,\"groupName\":\"气泡\",\"groupIcon\":\"http://img.figures.example:9010/image/0/20160725/1342262114.gif\",\"figureList\":[{\"figureId\":15,\"figureUrl\":\"http://img.figures.example:9010/image/0/20160730/1618064656.png\"},{\"figureId\":16,\"figureUrl\":\"http://img.figures.example:9010/image/0/20160730/1618277389.png\"},{\"figureId\":17,\"figureUrl\":\"http://img.figures.example:9010/image/0/20160730/1618409220.png\"},{\"figureId\":18,\"figureUrl\":\"http://img.figures.example:9010/image/0/20160730/1621451420.png\"},{\"figureId\":20,\"figureUrl\":\"http://img.figures.example:9010/image/0/20160730/1621599014.png\"},{\"figureId\":21,\"figureUrl\":\"http://img.figures.example:9010/image/0/20160730/1622242959.png\"},{\"figureId\":22,\"figureUrl\":\"http://img.figures.example:9010/image/0/20160730/1622360746.png\"},{\"figureId\":23,\"figureUrl\":\"http://img.figures.example:9010/image/0/20160730/1622459109.png\"},{\"figureId\":24,\"figureUrl\":\"http://img.figures.example:9010/image/0/20160730/1622561525.png\"},{\"figureId\":25,\"figureUrl\":\"http://img.figures.example:9010/image/0/20160730/1623076813.png\"},{\"figureId\":26,\"figureUrl\":\"http://img.figures.example:9010/image/0/20160730/1623162861.png\"},{\"figureId\":27,\"figureUrl\":\"http://img.figures.example:9010/image/0/20160730/1623350798.png\"},{\"figureId\":28,\"figureUrl\":\"http://img.figures.example:9010/image/0/20160730/1623454484.png\"},{\"figureId\":29,\"figureUrl\":\"http://img.figures.example:9010/image/0/20160730/1623543579.png\"},{\"figureId\":30,\"figureUrl\":\"http://img.figures.example:9010/image/0/20160730/1624090499.png\"}]}]}}\n";

    private static void saveFigure() {
        // FIGURE_1 is FIGURE followed by group1's groupId 1; keep them in step.
        SPUtils.put(FIGURE_1, group1);
    }
}
