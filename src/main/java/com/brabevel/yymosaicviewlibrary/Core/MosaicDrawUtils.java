/*
 * Static geometry, text-measuring and settings helpers for the mosaic drawing code. Two touch
 * points become shapes through a chain: getCenterPoint and distance feed centerPointToRect, which
 * builds an axis-aligned square, and twoPointToRect, which builds a band turned by
 * calculateRotationAngle. Both return corners in the winding order isPointInRect needs. Brush
 * colour, stroke width, mosaic level, corner radius and mode are each kept under their own key in
 * the private "DataUtil_1" preferences, so a getter returns its default until the matching setter
 * runs.
 */
package com.brabevel.yymosaicviewlibrary.Core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.Log;

import com.brabevel.yymosaicviewlibrary.Core.Enum.MosaicEnum;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class MosaicDrawUtils {
    private static final String TAG = "MosaicDrawUtils";

    /**
     * 获取随机数
     * @param a
     * @param b
     * @return
     */
    public static int getRandomNum(int a, int b)
    {
        // b must be positive or nextInt throws IllegalArgumentException. With createID's arguments
        // (0, 10000), nextInt yields 0..9999, the modulo by 10001 leaves that unchanged, and
        // adding 0 keeps the result in 0..9999.
        Random rand = new Random();
        return rand.nextInt(b) % (b - a + 1) + a;
    }

    /**
     * 根据时间和随机数生成ID
     * @return
     */
    public static String createID()
    {
        // A 14-digit timestamp to the second is followed by the unpadded random number, so IDs are
        // 15 to 18 characters long and two made in the same second share their first 14.
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss");
        return f.format(new Date(System.currentTimeMillis())) + getRandomNum(0, 10000);
    }


    /**
     * 两点计算中点
     * @param px1
     * @param py1
     * @param px2
     * @param py2
     * @param out
     */
    public static void calculateCenterPoint(float px1, float py1, float px2, float py2, float[] out) {
        // The caller's array needs at least two slots: index 0 gets x and index 1 gets y.
        out[0] = (px1 + px2) / 2;
        out[1] = (py1 + py2) / 2;
    }

    /**
     * 两点获取中点
     * @param px1
     * @param py1
     * @param px2
     * @param py2
     * @return
     */
    public static float[] getCenterPoint(float px1, float py1, float px2, float py2) {
        float[] center = new float[2];
        calculateCenterPoint(px1, py1, px2, py2, center);
        return center;
    }

    /**
     * 计算两点距离
     * @param x1
     * @param y1
     * @param x2
     * @param y2
     * @return
     */
    public static double distance(int x1, int y1, int x2, int y2)
    {
        // Euclidean distance; (0,0) to (3,4) gives 5.0.
        return Math.sqrt((x1-x2)*(x1-x2)+(y1-y2)*(y1-y2));
    }

    /**
     * 根据中间点计算四个顶点
     * @param startX
     * @param startY
     * @param endX
     * @param endY
     * @return
     */
    public static Point[] centerPointToRect(int startX, int startY, int endX, int endY) {
        // The square is centred on the midpoint and its side equals the points' distance. For
        // (0,0),(4,0): centre (2,0), distance 4, rect (0,-2,4,2), corners
        // (0,-2),(4,-2),(4,2),(0,2). The int casts truncate fractions toward zero.
        float[] center = getCenterPoint(startX, startY, endX, endY);
        double v = MosaicDrawUtils.distance(startX, startY, endX, endY);
        double side = v / 2;
        Rect rect = new Rect((int) (center[0] - side), (int) (center[1] - side), (int) (center[0] + side), (int) (center[1] + side));
        Point[] points = new Point[4];
        points[0] = new Point(rect.left, rect.top);
        points[1] = new Point(rect.right, rect.top);
        points[2] = new Point(rect.right, rect.bottom);
        points[3] = new Point(rect.left, rect.bottom);
        return points;
    }



    /**
     * 判断点是否在矩形内
     * @param x
     * @param y
     * @param points
     * @return
     */
    public static boolean isPointInRect(int x, int y, List<Point> points){
        // Needs at least four points in order around a convex quadrilateral, clockwise or
        // anticlockwise; any points after the fourth are ignored.
        Point p1 = points.get(0);
        Point p2 = points.get(1);
        Point p3 = points.get(2);
        Point p4 = points.get(3);

        int i1 = (p2.x-p1.x)*(y-p1.y) - (p2.y-p1.y)*(x-p1.x);
        int i2 = (p3.x-p2.x)*(y-p2.y) - (p3.y-p2.y)*(x-p2.x);
        int i3 = (p4.x-p3.x)*(y-p3.y) - (p4.y-p3.y)*(x-p3.x);
        int i4 = (p1.x-p4.x)*(y-p4.y) - (p1.y-p4.y)*(x-p4.x);

        // Each iN is the cross product of one edge with the vector from that edge's start to (x,
        // y), and its sign gives the side of the edge. Inside means the same side of all four
        // edges, and accepting both signs lets either winding work. A point on an edge gives 0 and
        // returns false. For the square (0,0),(4,0),(4,4),(0,4) and the point (2,2), all four
        // values are 8.
        if ((i1>0 && i2>0 && i3>0 && i4>0) || (i1<0 && i2<0 && i3<0 && i4<0)){
            return true;
        }
        return false;
    }

    /*
     * 计算两点之间的直线和水平线的角度
     */
    public static double calculateRotationAngle(double startX, double startY, double endX, double endY) {
        // atan drops the direction, so the result lies between -90 and 90 degrees: (0,0)->(1,1)
        // and (1,1)->(0,0) both give 45. A vertical segment divides by zero in doubles, which
        // gives ±Infinity and so ±90. Two equal points give NaN.
        return Math.atan((endY - startY) / (endX - startX)) * 180 / Math.PI;
    }

    /**
     * 将向量绕原点旋转ang弧度，并缩放为长度scale
     */
    public static double[] rotateVec(float touchX, float touchY, double ang, double scale) {
        double[] res = new double[2];
        // 点(touchX,touchY)绕(0,0)旋转
        double newX = touchX * Math.cos(ang) - touchY * Math.sin(ang);
        double newY = touchX * Math.sin(ang) + touchY * Math.cos(ang);
        // Dividing by the rotated length makes a unit vector, so the output length is scale
        // whatever the input length. A (0,0) input makes d zero and both components NaN.
        double d = Math.sqrt(newX * newX + newY * newY);
        double zoomX = newX / d;
        double zoomY = newY / d;
        res[0] = zoomX * scale;// 放大scale倍后的横坐标
        res[1] = zoomY * scale;// 放大scale倍后的纵坐标
        return res;
    }

    /**
     * 两点计算成矩形，根据宽度
     * @param startX
     * @param startY
     * @param endX
     * @param endY
     * @param width
     * @return
     */
    public static Point[] twoPointToRect(int startX, int startY, int endX, int endY,int width) {
        // The band is first built level: centred on the midpoint, as long as the distance between
        // the points and width tall. side is truncated to an int and width/2 is integer division,
        // so an odd width loses a pixel.
        float[] center = getCenterPoint(startX, startY, endX, endY);
        double v = MosaicDrawUtils.distance(startX, startY, endX, endY);
        float side = (int) (v / 2);
        int width_half=width/2;
        Rect rect = new Rect((int) (center[0] - side), (int) (center[1] - width_half), (int) (center[0] + side), (int) (center[1] + width_half));

        // Because the angle stays within -90..90, turning the level band by it aligns the band
        // with the segment whichever point comes first.
        double degree=calculateRotationAngle(startX,startY,endX,endY);
        Log.d(TAG, "两点直接度角="+degree);
        // Each corner is rotated about the rectangle's integer centre, with degrees converted back
        // to radians. For (0,0),(10,0) and width 4, the rect is (0,-2,10,2) and the angle is 0, so
        // the corners stay (0,-2),(10,-2),(10,2),(0,2), in the winding isPointInRect needs.
        float ax=rect.centerX();
        float ay=rect.centerY();
        float bx=rect.left;
        float by=rect.top;
        float cx=rect.right;
        float cy=rect.top;
        float dx=rect.right;
        float dy=rect.bottom;
        float ex=rect.left;
        float ey=rect.bottom;

        //1 旋转B
        double Bx=ax + (bx - ax) * Math.cos(degree*Math.PI/180) - (by - ay) * Math.sin(degree*Math.PI/180);
        double By=ay + (bx - ax) * Math.sin(degree*Math.PI/180) + (by - ay) * Math.cos(degree*Math.PI/180);
        //2 旋转C
        double Cx=ax + (cx - ax) * Math.cos(degree*Math.PI/180) - (cy - ay) * Math.sin(degree*Math.PI/180);
        double Cy=ay + (cx - ax) * Math.sin(degree*Math.PI/180) + (cy - ay) * Math.cos(degree*Math.PI/180);
        //3 旋转D
        double Dx=ax + (dx - ax) * Math.cos(degree*Math.PI/180) - (dy - ay) * Math.sin(degree*Math.PI/180);
        double Dy=ay + (dx - ax) * Math.sin(degree*Math.PI/180) + (dy - ay) * Math.cos(degree*Math.PI/180);
        //4 旋转E
        double Ex=ax + (ex - ax) * Math.cos(degree*Math.PI/180) - (ey - ay) * Math.sin(degree*Math.PI/180);
        double Ey=ay + (ex - ax) * Math.sin(degree*Math.PI/180) + (ey - ay) * Math.cos(degree*Math.PI/180);

        Point[] points = new Point[4];
        points[0] = new Point((int)Bx,(int) By);
        points[1] = new Point((int) Cx,(int) Cy);
        points[2] = new Point((int) Dx,(int) Dy);
        points[3] = new Point((int) Ex,(int) Ey);
        return points;
    }

    // 规范化矩形，使 left<=right、top<=bottom
    public static RectF getRealRect(RectF rectF){
        // The argument itself is changed and returned; left 10, right 2 becomes left 2, right 10.
        float temp_left;
        float temp_right;
        float temp_top;
        float temp_bottom;
        temp_left=Math.min(rectF.left,rectF.right);
        temp_right=Math.max(rectF.left,rectF.right);
        temp_top=Math.min(rectF.top,rectF.bottom);
        temp_bottom=Math.max(rectF.top,rectF.bottom);
        rectF.left=temp_left;
        rectF.right=temp_right;
        rectF.top=temp_top;
        rectF.bottom=temp_bottom;
        return rectF;
    }

    public static void setDrawColor(Context context, int color){
        // commit writes synchronously on the calling thread; the setters below do the same under
        // their own keys.
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).
                edit().putInt("setDrawColor", color).commit();
    }

    public static int getDrawColor(Context context){
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .getInt("setDrawColor",Color.RED);
    }

    public static void setDrawStrokeWidth(Context context, int strokeWidth){
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).
                edit().putInt("setDrawStrokeWidth", strokeWidth).commit();
    }

    public static int getDrawStrokeWidth(Context context){
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .getInt("setDrawStrokeWidth", 5);
    }


    //获取文字宽度
    public static int getTextWidth(Paint paint, String str) {
        // Each character's width is rounded up before summing, so the total can exceed the
        // measured width. Null or empty text gives 0, and widths 3.2 and 4.1 give 4 + 5 = 9.
        float iRet = 0;
        if (str != null && str.equals("") == false) {
            int len = str.length();
            float[] widths = new float[len];
            paint.getTextWidths(str, widths);
            for (int j = 0; j < len; j++) {
                iRet += Math.ceil(widths[j]);
            }

        }
        return (int) iRet;
    }

    //获取文字高度
    public static int getTextHeight(Paint paint, String str) {
        // Height of this text's tight glyph bounds, not the font's line height, so "ace" measures
        // less than "Ag".
        Rect rect = new Rect();
        paint.getTextBounds(str, 0, str.length(), rect);
        return rect.height();
    }

    public static void setMosicLevel(Context context, int mosicLevel){
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).
                edit().putInt("setMosicLevel", mosicLevel).commit();
    }

    public static int getMosicLevel(Context context){
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .getInt("setMosicLevel", 50);
    }

    public static void setRoundRadio(Context context, int roundradio){
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).
                edit().putInt("setRoundRadio", roundradio).commit();
    }

    public static int getRoundRadio(Context context){
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .getInt("setRoundRadio", 10);
    }

    public static void setModel(Context context, MosaicEnum model){
        // getModel turns the stored toString() back with valueOf, so the round trip needs toString
        // to return the constant's name.
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).
                edit().putString("setModelMaic", model.toString()).commit();
    }

    public static MosaicEnum getModel(Context context){
        String model = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .getString("setModelMaic", MosaicEnum.MosaicRect.toString());
        // valueOf throws IllegalArgumentException if the stored string names no MosaicEnum
        // constant.
        return MosaicEnum.valueOf(model);
    }

    /**
     * 点（x，y）是否在path内
     *
     * @param path
     * @param x
     * @param y
     * @return
     */

    public static boolean isPointInPath(Path path, int x, int y) {
        if (path == null) {
            new Exception("path is null");
            return false;
        }
        // The region is clipped to the path's bounds truncated to int, so points outside those
        // bounds return false. exact=true measures the curves, not just the control points.
        RectF rectF = new RectF();
        // 计算path的边缘
        path.computeBounds(rectF, true);
        Region region = new Region();
        // 以path建立区域，并以path的边缘为边界
        region.setPath(path, new Region((int) rectF.left, (int) rectF.top,
                (int) rectF.right, (int) rectF.bottom));
        // 判断点是否在该区域内
        return region.contains(x, y);
    }


}
