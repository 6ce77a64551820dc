/*
 * A sprite that rises up the canvas while drifting sideways by a fixed per-sprite amount. It wraps
 * back to a start point below the visible area once it passes the top edge. The caller is expected
 * to call handleFalling once per frame to advance x and y, and drawLeaf to paint at that spot.
 * handleTouched pushes the sprite away from a touch point with a shrinking step, and clears
 * touched once the step decays below 1.
 */
package bramevia.photography.the_best_photo_editor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

public class Heart_ToUp {
	private Bitmap bitmap; // 叶子图片
	private float speedY; // y方向速率
	private float x, y; // 坐标x、y
	private float rawX; // 初始x坐标
	private boolean touched; // 指示位图是否已被触摸
	private float bounceOffset; // 反弹的偏移量
	float scaleRate,count; // 缩放系数
	private int width, height; // 位图宽、高
	private int heightBound; // 位图变换的下边界
private float xOffset;
	// 构造函数
	public Heart_ToUp(Bitmap bitmapSource, int minHeight, int canvasWidth,int scaleIndex) {
		Random random = new Random();
		// 随机值
		 speedY = 1 + random.nextFloat()*6;

		 // scaleIndex picks the scale: 0 is random, and 1, 2 and 3 are fixed. Any other value
		 // leaves scaleRate at 0, so the quarter-size fallback below applies.
		 if (scaleIndex == 0) {
			scaleRate = random.nextFloat()*0.4f;
			if(scaleRate<=0.01){scaleRate =0.2f;}
		} 
		 if (scaleIndex == 3) {
				scaleRate = 0.3f;
			 
				
			}
		 if (scaleIndex == 2) {
				scaleRate = 0.2f;
			 
			}
		 if (scaleIndex == 1) {
				scaleRate = 0.1f;
			 
			}

		// For example, a 200x200 source at scaleIndex 3 gives 60x60. With scaleIndex 5, scaleRate
		// stays 0, so the fallback below gives 50x50.
		width = (int) (bitmapSource.getWidth() * scaleRate); // 获得缩放后位图的宽
		height = (int) (bitmapSource.getHeight() * scaleRate); // 获得缩放后位图的高
		if (width == 0 || height == 0) { // 宽或者高为0时
			width = bitmapSource.getWidth() / 4; // 自定义一个宽度
			height = bitmapSource.getHeight() / 4; // 自定义一个高度
		}
		bitmap = Bitmap.createScaledBitmap(bitmapSource, width, height, true); // 得到缩放后的位图
		// The start x lies in the middle third of the canvas, e.g. 300 to 600 on a 900 px canvas.
		rawX = canvasWidth / 3 + random.nextFloat() * canvasWidth / 3.0f;
		x = rawX; // 设置x坐标
		// Because y already sits at -height, the first handleFalling call wraps the sprite
		// straight to heightBound.
		y = -bitmap.getHeight(); // 设置y坐标
		// The restart point lies one sprite height below minHeight, so a wrapped sprite enters
		// from below.
		heightBound = bitmap.getHeight() + minHeight;

		// y坐标下边界
		bounceOffset = 8; // 取反弹的偏移量为8
		touched = false; // 默认该位图未被触摸过
		xOffset = random.nextFloat() * 3; // 随机产生x方向为0~3的值，即控制落下时x的左右偏移
		// This maps the 0 to 3 range onto -1.5 to 1.5, e.g. 2.1 becomes -0.9 and drifts left.
		if (xOffset >= 1.5) {
			xOffset -= 3;
		}

	}

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}

	public float getSpeedY() {
		return speedY;
	}

	public void setSpeedY(float speedY) {
		this.speedY = speedY;
	}

	public boolean isTouched() {
		return touched;
	}

	public void setTouched(boolean touched) {
		this.touched = touched;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void setCount() {
		
		// This copies the static value from the settings activity at call time. It does not track
		// later changes.
		count=Create_Photo_Collage_Settings_Activity.bubblecount1;
		
	}
	public void drawLeaf(Canvas canvas, Paint myPaint) { // 自定义方法，绘制位图

		canvas.drawBitmap(bitmap, x, y, myPaint);

	}

	// 处理树叶与手指未接触时的动作
	public void handleFalling(boolean flag) {
		// Subtracting makes the sprite move up the screen.
		y -= speedY;
		x += xOffset;

		if (y <= -1 * bitmap.getHeight()) { // 如果超出上边界
			y = heightBound; // 则位图回到下边界
			x = rawX; // 并回到初始的rawX坐标
		}
	}

	// 处理与手指接触时的动作
	public void handleTouched(float touchedX, float touchedY) {
		// 手指按住时的定位
		float correctX = x + bitmap.getWidth() / 2.0f;
		float correctY = y + bitmap.getHeight() / 2.0f;
		// 落叶左右分别跳开
		// 如果小于手指按住的X坐标，则向左跳开
		if (correctX <= touchedX) {
			x = x - bounceOffset;
			if (correctY <= touchedY) {
				y = y - bounceOffset;
			} else
				y = y + bounceOffset;
		}
		// 如果大于手指按住的X坐标，则向右跳开
		else {
			x = x + bounceOffset;
			if (correctY <= touchedY) {
				y = y - bounceOffset;
			} else {
				y = y + bounceOffset;
			}
		}

		// 下一次偏移量会变小，每次偏移原先的90%，模拟摩擦
		bounceOffset = (float) (0.9 * bounceOffset);
		// Starting from 8 and shrinking by 0.9 per call, the step first drops below 1 on the 20th
		// call (about 0.97). That call restores 8 and ends the touched state.
		if (bounceOffset < 1) { // 如果偏移量小于1，则重置偏移量
			bounceOffset = 8;
			touched = false;
		}
	}
}
