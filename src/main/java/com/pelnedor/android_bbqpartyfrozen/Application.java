/*
 * Holds process-wide static state and constants that the activities and ad helpers share: asset
 * path prefixes, manifest metadata keys for ad unit ids, the music volume, the current
 * frozen-treat selections and a flag that records whether an interstitial was shown. onCreate
 * fills in fields inherited from the base application and configures the shared dialog factory's
 * artwork, font and sizes. isTablet is the screen-size test that the ad classes use to pick phone
 * or tablet ad units. Sounds builds every sound asset path by prefixing SOUNDS_PATH.
 */
package com.pelnedor.android_bbqpartyfrozen;

import android.app.Activity;
import android.content.res.Configuration;

import com.zenlerix.framework.app.base.BaseApplication;
import com.zenlerix.framework.widget.MKDialogFactory;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor3B;

import java.util.ArrayList;

public class Application extends BaseApplication {
    public static final String IMAGE_UI_PATH = "images/ui/";
    public static final String SOUNDS_PATH = "sounds/";

    /**
     * Static, so the list lives as long as the process does, not a single activity.
     */
    public static ArrayList<Texture2D> texList = new ArrayList<Texture2D>();
    public static String[] itemName;

    /**
     * These are metadata key names, not ad unit ids; HomeActivity passes each to Utils.getMetaData
     * to read the real id.
     */
    public static final String MOPUB_PHONE_BANNER = "MoPub_phone_banner";
    public static final String MOPUB_TABLET_BANNER = "MoPub_tablet_banner";
    public static final String MOPUB_PHONE_FULLSCREEN = "MoPub_phone_fullscreen";
    public static final String MOPUB_TABLET_FULLSCREEN = "MoPub_tablet_fullscreen";
    /**
     * The cross-promo ids are passed to MoPubViewFull and used only when showad is called with an
     * adType other than 0.
     */
    public static String PHONE_CROSSPROMO_FULL = "MoPub_phone_crosspromo";
    public static String TABLET_CROSSPROMO_FULL = "MoPub_tablet_crosspromo";
    /**
     * Set to true by MoPubViewFull when an interstitial is shown, dismissed or shown on load, and
     * cleared in HomeActivity.onPause; while it is true, HomeActivity's delayed message shows no
     * interstitial.
     */
    public static boolean isShowedAds = false;

    /**
     * Defaults to full volume until HomeActivity.onCreate replaces it with the saved "voice"
     * preference, and it is then passed to every playMusic call.
     */
    public static float voice = 1f;

    public static String SLUSHCOLOR = "strawberry";
    public static int SLUSHCUP = 0;

    public static String shapeName = "duck";
    public static int which = 0;

    // for ice cream sundae
    public static int SUNDAECUP = 0;
    //for milkshakes
    public static int MILKSHAKESFLAVOR = 0;
    public static Sprite eatSpriteContainer = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // init Platform
        PLATFORM = 32;
        // PLATFORM and VERSION are static fields on the base application; HomeActivity reads
        // PLATFORM back for setPlatformCode and getPlatformCode.
        VERSION = 17;
        appPackageName = getPackageName();
        IS_HAVE_IAP = false;
        // Dialog Data
        MKDialogFactory.getInstance().setBgPath("images/ui/ui02_popup.png");
        MKDialogFactory.getInstance().setBtnPath("images/ui/ui02_btn_yes.png");
        MKDialogFactory.getInstance().setBntCanclePath("images/ui/ui02_btn_no.png");
        MKDialogFactory.getInstance().setOkPath("images/ui/ui02_btn_ok.png");
        MKDialogFactory.getInstance().setDialog_text_color(new WYColor3B(255, 255, 255));
        // The text width of 380 matches the label width given to set_label_contents below.
        MKDialogFactory.getInstance().setDialog_text_width(380);
        MKDialogFactory.getInstance()
                .setDialog_text_style("SWZ721KR.TTF");
        MKDialogFactory.getInstance().setDialog_text_size(34);
        MKDialogFactory.getInstance().set_label_contents(380, 140);
    }

    public static boolean isTablet(Activity context) {
        // The mask keeps only the screen-size bits, and Android orders those constants from small
        // to xlarge, so both large and xlarge count as tablets; for example, an xlarge screen
        // gives a value of at least LARGE and returns true, while a normal phone returns false.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Each constant is a compile-time concatenation, so ADD is "sounds/add.mp3"; some file names
     * contain spaces and must match the asset names exactly.
     */
    public interface Sounds {
        public static final String ADD = SOUNDS_PATH + "add.mp3";
        public static final String ADDCHURRO = SOUNDS_PATH + "add churro.mp3";
        public static final String ADDEGG = SOUNDS_PATH + "crack egg.mp3";
        public static final String ADDICE = SOUNDS_PATH + "addice.mp3";
        public static final String ADDMILK = SOUNDS_PATH
                + "add water.mp3";
        public static final String ADDPOWDER = SOUNDS_PATH
                + "add powder.mp3";
        public static final String BBQ = SOUNDS_PATH + "barbeque.mp3";
        public static final String BG = SOUNDS_PATH + "bg_winter.mp3";
        public static final String BLENDER = SOUNDS_PATH
                + "blender.mp3";
        public static final String BUBBLE = SOUNDS_PATH
                + "select snow coneshape.mp3";
        public static final String CUT = SOUNDS_PATH + "cut.mp3";
        public static final String EAT = SOUNDS_PATH + "eat.mp3";
        public static final String FRY = SOUNDS_PATH + "fry.mp3";
        public static final String LID = SOUNDS_PATH
                + "open the lid.mp3";
        public static final String NEXT = SOUNDS_PATH
                + "next_page.mp3";
        public static final String PRE = SOUNDS_PATH
                + "previous_page.mp3";
        public static final String RESET = SOUNDS_PATH + "reset.mp3";
        public static final String SCOOP = SOUNDS_PATH + "scoop.mp3";
        public static final String SCRAPE = SOUNDS_PATH
                + "scrape ice.mp3";
        public static final String SELECT = SOUNDS_PATH + "select.mp3";
        public static final String START = SOUNDS_PATH + "start.mp3";
        public static final String STIR = SOUNDS_PATH
                + "stir the batter.mp3";
        public static final String WIPE = SOUNDS_PATH
                + "wipe the freezer.mp3";
    }
}
