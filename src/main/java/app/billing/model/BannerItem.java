/*
 * Holds one banner entry, built from either a drawable resource id or an image URL plus a title
 * and view type, and offers static helpers that build a fixed two-item banner list and random hex
 * color strings.
 */
package app.billing.model;

import com.ralvifen.pet.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BannerItem {

    /**
     * Set only by the resource-id constructor; the URL constructor leaves it null, so a null check
     * tells which source an item has.
     */
    public Integer imageRes;
    public String title;
    public int viewType;
    public String imageUrl;
    public BannerItem(String imageUrl, String title, int viewType) {
        this.imageUrl = imageUrl;
        this.title = title;
        this.viewType = viewType;
    }

    public BannerItem(Integer imageRes, String title, int viewType) {
        this.imageRes = imageRes;
        this.title = title;
        this.viewType = viewType;
    }

    /**
     * 生成十六进制的颜色（#E3BAB8 $DAECB2 $CBFAB7）
     */
    public static List<String> createRandomColors(int size) {
        // A size of zero or less gives an empty list.
        List<String> colors = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            colors.add(randomHexColor());
        }
        return colors;
    }

    public static List<BannerItem> createBannerList(){

        List<BannerItem> items = new ArrayList<>();
        // Both entries use view type 6 and no title.
        items.add(new BannerItem(R.mipmap.banner1, null, 6));
        items.add(new BannerItem(R.mipmap.banner2, null, 6));

        return items;

    }

    /**
     * 获得一个十六进制颜色
     */
    public static String randomHexColor() {
        Random random = new Random();
        String red, green, blue;
        red = Integer.toHexString(random.nextInt(256)).toUpperCase();
        green = Integer.toHexString(random.nextInt(256)).toUpperCase();
        blue = Integer.toHexString(random.nextInt(256)).toUpperCase();

        // Pads single hex digits to two, e.g. red 10, green 255, blue 0 give A, FF, 0 and then
        // #0AFF00.
        red = red.length() == 1 ? "0" + red : red ;
        green = green.length() == 1 ? "0" + green : green ;
        blue = blue.length() == 1 ? "0" + blue : blue ;

        return "#" + red + green + blue;
    }

}
