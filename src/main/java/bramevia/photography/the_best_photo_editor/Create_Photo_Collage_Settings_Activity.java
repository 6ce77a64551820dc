package bramevia.photography.the_best_photo_editor;

/** Settings of the live wallpaper: how many hearts rise over the photo. */
public class Create_Photo_Collage_Settings_Activity {
	static int bubblecount1 = 10;
}
