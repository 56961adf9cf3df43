/*
 * Reads bus data from a prebuilt SQLite file named ytcx.db and turns rows from the ytcx_station,
 * ytcx_line_station, ytcx_line and ytcx_district tables into entity objects. One shared instance,
 * made by getInstance and dropped by closeDB, holds the open database in mDb, and every query goes
 * through it. Most queries first ask checkColumnExists whether the table has a district_id column
 * and, if it does, add a district filter bound to a fixed value. getNearByStations and
 * getStationsByName attach the lines through each station using getBusLineByStation, which calls
 * getStationsByLineDetail for each candidate line. Distances in metres come from the static helper
 * getDistance.
 */
package com.talratix.ytnews.bus;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talratix.ytnews.app.AppApplication;
import com.talratix.ytnews.bus.entity.BusLine;
import com.talratix.ytnews.bus.entity.BusLineDetail;
import com.talratix.ytnews.bus.entity.DistrictEntity;
import com.talratix.ytnews.bus.entity.PassLine;
import com.talratix.ytnews.bus.entity.Station;

import java.util.ArrayList;

public class DBHelper extends SQLiteOpenHelper {
	/**
	 * Earth radius in metres; getDistance multiplies the central angle by it, so its results are
	 * in metres.
	 */
	private static final double EARTH_RADIUS = 6378137.0;
	private static final int DATABASE_VERSION = 1;
	/**
	 * The database every query reads; the constructor opens it and closeDB closes it.
	 */
	SQLiteDatabase mDb = null;
	Context mContext = null;
	/**
	 * The shared instance; getInstance fills it and closeDB clears it, so the next getInstance
	 * opens the file again.
	 */
	public static DBHelper mInstance = null;
	
	/**
	 * Passing a null name to the helper means its own open and upgrade path is not used for data;
	 * the file is opened directly from the application's database path with
	 * NO_LOCALIZED_COLLATORS, read-write because no read-only flag is set, and it must already
	 * exist because no create flag is passed.
	 */
	public DBHelper( Context context ) {
		super( context, null, null, DATABASE_VERSION );
		// 打开数据库
		mDb = SQLiteDatabase.openDatabase( AppApplication.getInstance().getDatabasePath("ytcx.db").getAbsolutePath(), null, SQLiteDatabase.NO_LOCALIZED_COLLATORS );
		mContext = context;
	}
	
	/**
	 * Synchronized so two threads cannot both see null and build two instances. The context is
	 * only used on the first call; later calls return the cached instance whatever context they
	 * pass.
	 */
	public static synchronized DBHelper getInstance( Context context ) {
		if ( mInstance == null ) {
			mInstance = new DBHelper( context );
		}
		
		return mInstance;
	}
	
	/**
	 * Closes the shared database and clears the singleton; any caller still holding the old
	 * instance would query a closed database, so callers must get a new one through getInstance.
	 */
	public void closeDB() {
		mDb.close();
		mInstance = null;
	}
	
	/**
	 * Left empty because the schema ships inside the prebuilt file and is never created here.
	 */
	@Override
	public void onCreate( SQLiteDatabase db ) {

	}

	@Override
	public void onUpgrade( SQLiteDatabase db, int oldVersion, int newVersion ) {
		
	}
	
	private boolean checkColumnExists( String tableName, String columnName ) {
	    boolean result = false ;
	    Cursor cursor = null ;

	    cursor = mDb.rawQuery("PRAGMA table_info(" + tableName + ")" , null) ;

	    if( cursor != null ) {
	        while( cursor.moveToNext() ) {
	            String name = cursor.getString( cursor.getColumnIndex( "name" ) ) ;

	            if( columnName.equals(name) ) {
	                result = true ;
	                break ;
	            }
	        }
	        cursor.close() ;
	    }
	    return result ;
	}
	
	/**
	 * Reads every matching row but returns only the first, or null when none match. Any exception,
	 * including a missing column, is printed and also gives null, so null does not always mean
	 * "not found".
	 */
	public DistrictEntity getDistrictById( String id ) {
		ArrayList<DistrictEntity> arrList = new ArrayList<DistrictEntity>();
		String strSql = "SELECT * FROM ytcx_district WHERE id = ?";
		String args[] = {id};
		Cursor cur;
		
		try {
			cur = mDb.rawQuery( strSql, args );
			while( cur.moveToNext() ) {
				DistrictEntity districtEntity = new DistrictEntity();
				districtEntity.setId( cur.getString( cur.getColumnIndex( "id" ) ) );
				districtEntity.setParentId( cur.getString( cur.getColumnIndex( "parent_id" ) ) );
				districtEntity.setCode( cur.getString( cur.getColumnIndex( "code" ) ) );
				districtEntity.setName( cur.getString( cur.getColumnIndex( "name" ) ) );
				// The column is named order, a SQL keyword; it works here only because the table
				// is selected with *, and getColumnIndex looks the name up as text.
				districtEntity.setOrder( cur.getInt( cur.getColumnIndex( "order" ) ) );
				arrList.add( districtEntity );
			}
			cur.close();
			
			return arrList.size() > 0 ? arrList.get(0) : null;
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * 根据车站ID获取车站信息
	 * @param sId
	 * @return
	 */
	public Station getStationById( String sId ) {
		ArrayList<Station> arrList = new ArrayList<Station>();
		String args[] = null;
		Station station = null;
		String strSql;
		// When the station table has district_id, the query adds a second bind value so only that
		// district's row can match; otherwise the id alone decides. The first row is returned, or
		// null if there is none.
		if ( checkColumnExists( "ytcx_station", "district_id" ) ) {
			args = new String[2];
			args[0] = sId;
			args[1] = "260";
			strSql = "SELECT id AS STATIONID, station_name as STATIONNAME, side as DIRECTION, jingdu as GPSX, weidu as GPSY " +
					"FROM ytcx_station WHERE id = ? AND district_id = ?";
		} else {
			args = new String[1];
			args[0] = sId;
			strSql = "SELECT id AS STATIONID, station_name as STATIONNAME, side as DIRECTION, jingdu as GPSX, weidu as GPSY " +
					"FROM ytcx_station WHERE id = ?";
		}
		Cursor cur = mDb.rawQuery( strSql, args );
		
		while( cur.moveToNext() ) {
			station = new Station();
			station.setStationID( cur.getString( cur.getColumnIndex( "STATIONID" ) ) );
			station.setStationName( cur.getString( cur.getColumnIndex( "STATIONNAME" ) ) );
			station.setGpsX( cur.getDouble( cur.getColumnIndex( "GPSX" ) ) );
			station.setGpsY( cur.getDouble( cur.getColumnIndex( "GPSY" ) ) );
			station.setDirection( cur.getString( cur.getColumnIndex( "DIRECTION" ) ) );
			arrList.add( station );
		}
		cur.close();
		
		return arrList.size() > 0 ? arrList.get( 0 ) : null;
	}
	
	/**
	 * 根据详细路线ID和车站ID获取车站信息
	 * @param lineDetailId
	 * @param sId
	 * @return
	 */
	public Station getStationInLineDetailById( String lineDetailId, String sId ) {
		ArrayList<Station> arrList = new ArrayList<Station>();
		String args[] = null;
		Station station = null;
		String strSql;
		// The inner join with ytcx_line_station means a match needs the station to be on that
		// sub-line as well, so the inorder value says where it sits on that sub-line. If the
		// station is on none, the result is null.
		if ( checkColumnExists( "ytcx_station", "district_id" ) ) {
			args = new String[3];
			args[0] = lineDetailId;
			args[1] = sId;
			args[2] = "260";
			strSql = "SELECT t1.inorder AS inorder, t0.id AS STATIONID, t0.station_name as STATIONNAME, " +
					"t0.side as DIRECTION, t0.jingdu as GPSX, t0.weidu as GPSY " +
					"FROM ytcx_station t0 " +
					"INNER JOIN ytcx_line_station t1 ON t1.station_id = t0.id " +
					"WHERE t1.sub_lineid = ? and t0.id = ? and t0.district_id = ?";
		} else {
			args = new String[2];
			args[0] = lineDetailId;
			args[1] = sId;
			strSql = "SELECT t1.inorder AS inorder, t0.id AS STATIONID, t0.station_name as STATIONNAME, " +
					"t0.side as DIRECTION, t0.jingdu as GPSX, t0.weidu as GPSY " +
					"FROM ytcx_station t0 " +
					"INNER JOIN ytcx_line_station t1 ON t1.station_id = t0.id " +
					"WHERE t1.sub_lineid = ? and t0.id = ?";
		}
		Cursor cur = mDb.rawQuery( strSql, args );
		
		while( cur.moveToNext() ) {
			station = new Station();
			station.setStationID( cur.getString( cur.getColumnIndex( "STATIONID" ) ) );
			station.setStationName( cur.getString( cur.getColumnIndex( "STATIONNAME" ) ) );
			station.setGpsX( cur.getDouble( cur.getColumnIndex( "GPSX" ) ) );
			station.setGpsY( cur.getDouble( cur.getColumnIndex( "GPSY" ) ) );
			station.setDirection( cur.getString( cur.getColumnIndex( "DIRECTION" ) ) );
			station.setInorder( cur.getInt( cur.getColumnIndex( "inorder" ) ) );
			arrList.add( station );
		}
		cur.close();
		
		return arrList.size() > 0 ? arrList.get( 0 ) : null;
	}
	
	/**
	 * 根据车站获取经过该车站的所有路径
	 * @param station
	 * @return
	 */
	public ArrayList<PassLine> getBusLineByStation( Station station ) {
		// Reuses the distance already stored on the station, so each PassLine carries the same
		// distance as its station.
		return getBusLineByStation( station.getStationID(), station.getDistance() );
	}
	
	/**
	 * 根据车站获取经过该车站的所有路径
	 * @param sId
	 * @param distance
	 * @return
	 */
	public ArrayList<PassLine> getBusLineByStation( String sId, int distance ) {
		String args[] = null;
		ArrayList<PassLine> arrList = new ArrayList<PassLine>();
		PassLine passLine = null;
		String strSql;
		// Each row is one sub-line through the station. Station names that are only ".", "..", "·"
		// or "··" are left out. The ORDER BY casts linename to an integer: SQLite reads a leading
		// number and gives 0 when there is none, and 0 is mapped to 999. So "5" and "12" sort as 5
		// and 12, while "K1" sorts at 999 after every name up to 998.
		if ( checkColumnExists( "ytcx_station", "district_id" ) ) {
			args = new String[2];
			args[0] = sId;
			args[1] = "260";
			strSql = "select t0.station_name as STATIONNAME,t0.side as DIRECTION, t1.sub_lineid as LINEDETAILID ,t2.id as LINEID,t2.linename as LINENAME ,t2.upordown as LINEDIRECTION, t2.startsite as STATION_START, t2.endsite as STATION_END from ytcx_station t0 "
					+ "inner join ytcx_line_station t1 on t0.id = t1.station_id "
					+
					"inner join ytcx_line t2 on t1.sub_lineid = t2.sub_lineid where t0.id = ? and t0.district_id = ? and t0.station_name != '.' and t0.station_name != '..' and t0.station_name != '·' and t0.station_name != '··' order by (case when cast(t2.linename as int)=0 then 999 else cast(t2.linename as int) end)";
		} else {
			args = new String[1];
			args[0] = sId;
			strSql = "select t0.station_name as STATIONNAME,t0.side as DIRECTION, t1.sub_lineid as LINEDETAILID ,t2.id as LINEID,t2.linename as LINENAME ,t2.upordown as LINEDIRECTION, t2.startsite as STATION_START, t2.endsite as STATION_END from ytcx_station t0 "
					+ "inner join ytcx_line_station t1 on t0.id = t1.station_id "
					+
					"inner join ytcx_line t2 on t1.sub_lineid = t2.sub_lineid where t0.id = ? and t0.station_name != '.' and t0.station_name != '..' and t0.station_name != '·' and t0.station_name != '··' order by (case when cast(t2.linename as int)=0 then 999 else cast(t2.linename as int) end)";
		}
		Cursor cur = mDb.rawQuery( strSql, args );

		while( cur.moveToNext() ) {
			String lineDetailId = cur.getString( cur.getColumnIndex( "LINEDETAILID" ) );
			// Keeps a sub-line only if it has more than two listed stations after the name filters
			// in getStationsByLineDetail. This costs one extra query per row.
			if ( (getStationsByLineDetail( lineDetailId )).size() > 2 ) {
				passLine = new PassLine();
				passLine.setStationId( sId );
				passLine.setLineId( cur.getString( cur.getColumnIndex( "LINEID" ) ) );
				passLine.setLineDetail( cur.getString( cur.getColumnIndex( "STATION_START" ) ) + "-" + cur.getString( cur.getColumnIndex( "STATION_END" ) ) );
				passLine.setLineDetailID( cur.getString( cur.getColumnIndex( "LINEDETAILID" ) ) );
				passLine.setLineDirection( cur.getString( cur.getColumnIndex( "LINEDIRECTION" ) ) );
				passLine.setLineName( cur.getString( cur.getColumnIndex( "LINENAME" ) ) );
				passLine.setStationName( cur.getString( cur.getColumnIndex( "STATIONNAME" ) ) );
				passLine.setDirection( cur.getString( cur.getColumnIndex( "DIRECTION" ) ) );
				passLine.setDistance( distance );
				// Always starts as not nearest; this method has no way to decide that.
				passLine.setIsNearest( 0 );
				arrList.add( passLine );
			}
		}
		cur.close();
		
		return arrList;
	}

	/**
	 * 根据详细路线ID获取所有站点
	 * @param lineDetailId
	 * @return
	 */
	public ArrayList<Station> getStationsByLineDetail( String lineDetailId ) {
		// The 't_%' pattern uses '_' as LIKE's single-character wildcard, so it drops names of two
		// or more characters that start with t (case-insensitively for ASCII letters), together
		// with the dot-only names. There is no ORDER BY, so rows come back in no set order, and
		// the route position is kept only in each station's inorder value.
		ArrayList<Station> arrList = new ArrayList<Station>();
		Station station = null;
		String args[] = new String[1];
		String strSql;
		args[0] = lineDetailId;
		
		strSql = "SELECT t0.inorder as SEQUENCE, t1.id as STATIONID, t1.station_name as STATIONNAME,t1.side as DIRECTION,t1.jingdu as GPSX,t1.weidu as GPSY " +
				"FROM ytcx_line_station t0 " +
				"INNER JOIN ytcx_station t1 ON t0.station_id = t1.id " +
				"WHERE t0.sub_lineid = ? and t1.station_name not like 't_%' and t1.station_name != '.' and t1.station_name != '..' and t1.station_name != '·' and t1.station_name != '··'";
		
		Cursor cur = mDb.rawQuery( strSql, args );
		while( cur.moveToNext() ) {
			station = new Station();
			station.setStationID( cur.getString( cur.getColumnIndex( "STATIONID" ) ) );
			station.setStationName( cur.getString( cur.getColumnIndex( "STATIONNAME" ) ) );
			station.setGpsX( cur.getDouble( cur.getColumnIndex( "GPSX" ) ) );
			station.setGpsY( cur.getDouble( cur.getColumnIndex( "GPSY" ) ) );
			station.setDirection( cur.getString( cur.getColumnIndex( "DIRECTION" ) ) );
			station.setInorder( cur.getInt( cur.getColumnIndex( "SEQUENCE" ) ) );
			
			arrList.add( station );
		}
		cur.close();
		
		return arrList;
	}
	
	/**
	 * 获取某一路线所有车次
	 * @param lineId
	 * @return
	 */
	public ArrayList<BusLineDetail> getBusLineDetail( String lineId ) {
		ArrayList<BusLineDetail> arrList = new ArrayList<BusLineDetail>();
		BusLineDetail busLineDetail = null;
		String args[] = null;
		String strSql;
		// Returns all sub-lines of one lineid, sorted by upordown descending. The display name is
		// built as start-end, for example "A-B". Both ids are read as longs, so non-numeric ids
		// come back as 0.
		if ( checkColumnExists( "ytcx_line", "district_id" ) ) {
			strSql = "select sub_lineid as ID, lineid as BUSLINEID, linename as BUSLINENAME, price as PRICE, rtime1 as FIRSTTIME, rtime2 as LASTTIME, upordown as DIRECTION, startsite as STATION_START, endsite as STATION_END from ytcx_line where lineid=? and district_id=? order by upordown desc";
			args = new String[2];
			args[0] = lineId;
			args[1] = "260";
		} else {
			strSql = "select sub_lineid as ID, lineid as BUSLINEID, linename as BUSLINENAME, price as PRICE, rtime1 as FIRSTTIME, rtime2 as LASTTIME, upordown as DIRECTION, startsite as STATION_START, endsite as STATION_END from ytcx_line where lineid=? order by upordown desc";
			args = new String[1];
			args[0] = lineId;
		}
		Cursor cur = mDb.rawQuery( strSql, args );
		while( cur.moveToNext() ) {
			busLineDetail = new BusLineDetail();
			busLineDetail.setId( cur.getLong( cur.getColumnIndex( "ID" ) ) );
			busLineDetail.setBuslineId( cur.getLong( cur.getColumnIndex( "BUSLINEID" ) ) );
			busLineDetail.setBuslineNum( cur.getString( cur.getColumnIndex( "BUSLINENAME" ) ) );
			busLineDetail.setBusLineName( cur.getString( cur.getColumnIndex( "STATION_START" ) ) + "-" + cur.getString( cur.getColumnIndex( "STATION_END" ) ) );
			busLineDetail.setPrice( cur.getFloat( cur.getColumnIndex( "PRICE" ) ) );
			busLineDetail.setFirstTime( cur.getString( cur.getColumnIndex( "FIRSTTIME" ) ) );
			busLineDetail.setLastTime( cur.getString( cur.getColumnIndex( "LASTTIME" ) ) );
			busLineDetail.setDirection( cur.getString( cur.getColumnIndex( "DIRECTION" ) ) );
			arrList.add( busLineDetail );
		}
		cur.close();
		
		return arrList;
	}
	
	/**
	 * 根据路线ID返回详细属性
	 * @param sId
	 * @return
	 */
	public BusLine getBusLineById( String sId ) {
		String args[] = null;
		// Never returns null: with no match the BusLine is left as first built. With several rows,
		// each row overwrites the fields, so the last row wins. Because of upordown DESC, that is
		// the lowest upordown value.
		BusLine busLine = new BusLine();
		String strSql;
		if ( checkColumnExists( "ytcx_line", "district_id" ) ) {
			args = new String[2];
			strSql = "select id as ID, linename as BUSLINENAME, startsite as STATIONANAME, endsite as STATIONBNAME from ytcx_line where id=? and district_id=? ORDER BY upordown DESC";
			args[0] = sId;
			args[1] = "260";
		} else {
			args = new String[1];
			strSql = "select id as ID, linename as BUSLINENAME, startsite as STATIONANAME, endsite as STATIONBNAME from ytcx_line where id=? ORDER BY upordown DESC";
			args[0] = sId;
		}
		Cursor cur = mDb.rawQuery( strSql, args );
		
		while( cur.moveToNext() ) {
			busLine.setId( cur.getInt( cur.getColumnIndex( "ID" ) ) );
			busLine.setBusLineName( cur.getString( cur.getColumnIndex( "BUSLINENAME" ) ) );
			busLine.setStationA( cur.getString( cur.getColumnIndex( "STATIONANAME" ) ) );
			busLine.setStationB( cur.getString( cur.getColumnIndex( "STATIONBNAME" ) ) );
		}
		cur.close();
		return busLine;
	}
	
	/**
	 * 通过详细ID返回详细信息
	 * @param sId
	 * @return
	 */
	public BusLineDetail getBusLineDetailByDetailId( String sId ) {
		String args[] = null;
		// Like getBusLineById, the result is never null and later rows overwrite earlier ones. An
		// unknown sub-line id returns an object whose fields were never set.
		BusLineDetail busLine = new BusLineDetail();
		String strSql;
		if ( checkColumnExists( "ytcx_line", "district_id" ) ) {
			args = new String[2];
			strSql = "select upordown as DIRECTION, rtime1 as START_TIME, rtime2 as ENT_TIME, price as PRICE, sub_lineid as BUSLINEDETAILID, lineid as LINEID, linename as LINENAME, startsite as STATIONANAME, endsite as STATIONBNAME from ytcx_line where sub_lineid=? and district_id=?";
			args[0] = sId;
			args[1] = "260";
		} else {
			args = new String[1];
			strSql = "select upordown as DIRECTION, rtime1 as START_TIME, rtime2 as ENT_TIME, price as PRICE, sub_lineid as BUSLINEDETAILID, lineid as LINEID, linename as LINENAME, startsite as STATIONANAME, endsite as STATIONBNAME from ytcx_line where sub_lineid=?";
			args[0] = sId;
		}
		Cursor cur = mDb.rawQuery( strSql, args );
		
		while( cur.moveToNext() ) {
			busLine.setBuslineId( cur.getLong( cur.getColumnIndex( "LINEID" ) ) );
			busLine.setBuslineNum( cur.getString( cur.getColumnIndex( "LINENAME" ) ) );
			busLine.setPrice( cur.getFloat( cur.getColumnIndex( "PRICE" ) ) );
			busLine.setDirection( cur.getString( cur.getColumnIndex( "DIRECTION" ) ) );
			busLine.setFirstTime( cur.getString( cur.getColumnIndex( "START_TIME" ) ) );
			busLine.setLastTime( cur.getString( cur.getColumnIndex( "ENT_TIME" ) ) );
			busLine.setId( cur.getLong( cur.getColumnIndex( "BUSLINEDETAILID" ) ) );
			busLine.setBusLineName( cur.getString( cur.getColumnIndex( "STATIONANAME" ) ) + "-" + cur.getString( cur.getColumnIndex( "STATIONBNAME" ) ) );
		}
		cur.close();
		return busLine;
	}
	
	/**
	 * 获取所有的路线,按照从小到大的顺序排列
	 * @return
	 */
	public ArrayList<BusLine> getAllBusLine() {
		ArrayList<BusLine> arrList = new ArrayList<BusLine>();
		BusLine busLine = null;
		String args[] = null;
		String strSql;
		if ( checkColumnExists( "ytcx_line", "district_id" ) ) {
			// The inner join drops lines with no stations in ytcx_line_station, and GROUP BY
			// lineid gives one row per line. Its other columns come from a row that SQLite picks
			// within the group. The sort uses the same cast rule as getBusLineByStation, so names
			// with no leading number come last. In the branch without a district column, args
			// stays null, which rawQuery accepts because the query has no placeholders.
			strSql = "select COUNT(t1.station_id) AS STATION_COUNT, t0.id as ID, t0.linename as BUSLINENAME, t0.startsite as STATIONANAME, t0.endsite as STATIONBNAME from ytcx_line t0 " +
					"INNER JOIN ytcx_line_station t1 ON t0.sub_lineid = t1.sub_lineid " +
					"where t0.district_id=? GROUP BY t0.lineid order by (case when cast(t0.linename as int)=0 then 999 else cast(t0.linename as int) end)";
			args = new String[1];
			args[0] = "260";
		} else {
			strSql = "select COUNT(t1.station_id) AS STATION_COUNT, t0.id as ID, t0.linename as BUSLINENAME, t0.startsite as STATIONANAME, t0.endsite as STATIONBNAME from ytcx_line t0 " +
					"INNER JOIN ytcx_line_station t1 ON t0.sub_lineid = t1.sub_lineid " +
					"GROUP BY t0.lineid order by (case when cast(t0.linename as int)=0 then 999 else cast(t0.linename as int) end)";
		}
		Cursor cur = mDb.rawQuery( strSql, args );
		while( cur.moveToNext() ) {
			busLine = new BusLine();
			busLine.setId( cur.getLong( cur.getColumnIndex( "ID" ) ) );
			busLine.setBusLineName( cur.getString( cur.getColumnIndex( "BUSLINENAME" ) ) );
			busLine.setStationA( cur.getString( cur.getColumnIndex( "STATIONANAME" ) ) );
			busLine.setStationB( cur.getString( cur.getColumnIndex( "STATIONBNAME" ) ) );
			arrList.add( busLine );
		}
		cur.close();
		return arrList;
	}
	
	/**
	 * 获取当前位置一定距离范围内的车站
	 * @param lat
	 * @param lon
	 * @param raidus
	 * @return
	 */
	public ArrayList<Station> getNearByStations( double lat, double lon, double raidus ) {
		ArrayList<Station> arrList = new ArrayList<Station>();
		String args[] = null;
		
		double latitude = lat;		// 纬度，北纬
		double longitude = lon;		// 经度，东经（中国区为东经）
		double degree = 111000.0;	// 纬度每度距离，单位（米）
		double range = raidus;			// 要计算的范围，单位（米）
		// 经纬度换算
		double radiusLat = range / degree;
		double minLat = latitude - radiusLat;		// 最小纬度
		double maxLat = latitude + radiusLat;		// 最大纬度
		double radiusLng = radiusLat / Math.cos( latitude * (Math.PI / 180) );
		double minLng = longitude - radiusLng;		// 最小经度
		double maxLng = longitude + radiusLng;		// 最大经度
		
		String strSql;
		// The jingdu column is compared with the longitude bounds and weidu with the latitude
		// bounds, in that order of bind values. The bounds are strict, so points exactly on the
		// edge are left out. DISTINCT removes the repeats the joins create when a station is on
		// several sub-lines.
		if ( checkColumnExists( "ytcx_station", "district_id" ) ) {
			args = new String[5];
			args[0] = Double.toString( minLng );
			args[1] = Double.toString( maxLng );
			args[2] = Double.toString( minLat );
			args[3] = Double.toString( maxLat );
			args[4] = "260";
			strSql = "SELECT distinct t0.id AS STATIONID," +
					"t0.station_name as STATIONNAME," +
					"t0.side as DIRECTION," +
					"t0.jingdu as GPSX," +
					"t0.weidu as GPSY " +
					"FROM ytcx_station t0 " +
					"INNER JOIN ytcx_line_station t1 ON t0.id = t1.station_id " +
					"INNER JOIN ytcx_line t2 ON t1.sub_lineid = t2.sub_lineid " +
					"WHERE t0.jingdu>? and t0.jingdu<? and t0.weidu>? and t0.weidu<? and t0.station_name not like 't_%' and t0.station_name != '.' and t0.station_name != '..' and t0.station_name != '·' and t0.station_name != '··' and t0.district_id=?";
		} else {
			args = new String[4];
			args[0] = Double.toString( minLng );
			args[1] = Double.toString( maxLng );
			args[2] = Double.toString( minLat );
			args[3] = Double.toString( maxLat );
			strSql = "SELECT distinct t0.id AS STATIONID," +
					"t0.station_name as STATIONNAME," +
					"t0.side as DIRECTION," +
					"t0.jingdu as GPSX," +
					"t0.weidu as GPSY " +
					"FROM ytcx_station t0 " +
					"INNER JOIN ytcx_line_station t1 ON t0.id = t1.station_id " +
					"INNER JOIN ytcx_line t2 ON t1.sub_lineid = t2.sub_lineid " +
					"WHERE t0.jingdu>? and t0.jingdu<? and t0.weidu>? and t0.weidu<? and t0.station_name not like 't_%' and t0.station_name != '.' and t0.station_name != '..' and t0.station_name != '·' and t0.station_name != '··'";
		}

		Cursor cur = mDb.rawQuery( strSql, args );
		
		while( cur.moveToNext() ) {
			// The box corners are farther than the radius, so the exact great-circle distance is
			// measured for each row in the box.
			int distance = getDistance( longitude, latitude, cur.getDouble( cur.getColumnIndex( "GPSX" ) ), cur.getDouble( cur.getColumnIndex( "GPSY" ) ) );
			// 只保留1000米以内的车站
			if ( distance <= 1000 ) {
				Station station = new Station();
				station.setStationID( cur.getString( cur.getColumnIndex( "STATIONID" ) ) );
				station.setStationName( cur.getString( cur.getColumnIndex( "STATIONNAME" ) ) );
				station.setGpsX( cur.getDouble( cur.getColumnIndex( "GPSX" ) ) );
				station.setGpsY( cur.getDouble( cur.getColumnIndex( "GPSY" ) ) );
				station.setDirection( cur.getString( cur.getColumnIndex( "DIRECTION" ) ) );
				station.setDistance( distance );
				// Needs the distance set just above, since each PassLine copies it. This runs one
				// line query per station, plus one station query per line found.
				ArrayList<PassLine> stationLineArrList = getBusLineByStation( station );
				station.setPassLines( stationLineArrList );
				arrList.add( station );
			}
		}
		cur.close();
		
		return arrList;
	}
	
	/**
	 * 根据车站名称搜索
	 * @param stationName
	 * @return
	 */
	public ArrayList<Station> getStationsByName( String stationName ) {
		// Matches the exact name, with no wildcard. A station is kept only if both of its
		// coordinates are positive and at least one line with more than two stations passes
		// through it.
		ArrayList<Station> arrList = new ArrayList<Station>();
		Station station = null;
		String args[] = new String[1];
		args[0] = stationName;
		String strSql = "select * from ytcx_station where station_name=?";
		
		Cursor cur = mDb.rawQuery( strSql, args );
		while( cur.moveToNext() ) {
			station = new Station();
			station.setStationID( cur.getString( cur.getColumnIndex( "id" ) ) );
			station.setStationName( cur.getString( cur.getColumnIndex( "station_name" ) ) );
			station.setGpsX( cur.getDouble( cur.getColumnIndex( "jingdu" ) ) );
			station.setGpsY( cur.getDouble( cur.getColumnIndex( "weidu" ) ) );
			station.setDirection( cur.getString( cur.getColumnIndex( "side" ) ) );
			ArrayList<PassLine> stationLineArrList = getBusLineByStation( station );
			station.setPassLines( stationLineArrList );
			if ( station.getGpsX() > 0 && station.getGpsY() > 0 && station.getPassLines().size() > 0 )
				arrList.add( station );
		}
		cur.close();
		
		return arrList;
	}
	
	/**
	 * 返回所有车站
	 * @return
	 */
	public ArrayList<Station> getAllStations() {
		// Starting from ytcx_line_station with DISTINCT lists each station that is on a line once.
		// Stations with a zero coordinate and dot-only names are left out. The 't_%' filter used
		// elsewhere is not applied here.
		ArrayList<Station> arrList = new ArrayList<Station>();
		String strSql;
		String args[] = null;
		
		if ( checkColumnExists( "ytcx_station", "district_id" ) ) {
			args = new String[1];
			args[0] = "260";
			strSql = "SELECT DISTINCT t0.station_id AS STATIONID, t1.station_name AS STATIONNAME, t1.side AS DIRECTION, t1.jingdu AS GPSX, t1.weidu AS GPSY " +
					"FROM ytcx_line_station t0 " +
					"INNER JOIN ytcx_station t1 ON t1.id = t0.station_id " +
					"WHERE t1.jingdu <> 0 AND t1.weidu <> 0 AND t1.station_name != '.' AND t1.station_name != '..' AND t1.station_name != '·' AND t1.station_name != '··' AND t1.district_id=?";
		} else {
			strSql = "SELECT DISTINCT t0.station_id AS STATIONID, t1.station_name AS STATIONNAME, t1.side AS DIRECTION, t1.jingdu AS GPSX, t1.weidu AS GPSY " +
					"FROM ytcx_line_station t0 " +
					"INNER JOIN ytcx_station t1 ON t1.id = t0.station_id " +
					"WHERE t1.jingdu <> 0 AND t1.weidu <> 0 AND t1.station_name != '.' AND t1.station_name != '..' AND t1.station_name != '·' AND t1.station_name != '··'";
		}
		
		Cursor cur = mDb.rawQuery( strSql, args );
		
		while ( cur.moveToNext() ) {
			Station station = new Station();
			station.setStationID( cur.getString( cur.getColumnIndex( "STATIONID" ) ) );
			station.setStationName( cur.getString( cur.getColumnIndex( "STATIONNAME" ) ) );
			station.setGpsX( cur.getDouble( cur.getColumnIndex( "GPSX" ) ) );
			station.setGpsY( cur.getDouble( cur.getColumnIndex( "GPSY" ) ) );
			station.setDirection( cur.getString( cur.getColumnIndex( "DIRECTION" ) ) );
			arrList.add( station );
		}
		cur.close();
		
		return arrList;
	}

	/**
	 * 
	 * <p>
	 * 获取两个坐标点之间的距离
	 * </p>
	 * 
	 * @param lng1
	 * @param lat1
	 * @param lng2
	 * @param lat2
	 * @return
	 */
	public static int getDistance( double lng1, double lat1, double lng2, double lat2 ) {
		// This is the haversine formula: a is the difference in latitude and b the difference in
		// longitude, both in radians. s is the central angle, which the next step scales to metres
		// with EARTH_RADIUS.
		double radLat1 = rad( lat1 );
		double radLat2 = rad( lat2 );
		double a = radLat1 - radLat2;
		double b = rad( lng1 ) - rad( lng2 );
		double s = 2 * Math.asin( Math.sqrt( Math.pow( Math.sin( a / 2 ), 2 ) +
				Math.cos( radLat1 ) * Math.cos( radLat2 ) * Math.pow( Math.sin( b / 2 ), 2 ) ) );
		s = s * EARTH_RADIUS;
		// Math.round gives a long, and dividing it by 10000 is whole-number division, so the
		// result is whole metres. Example: s = 123.45678 gives round(1234567.8) = 1234568, then
		// 1234568 / 10000 = 123, and the method returns 123.
		s = Math.round( s * 10000 ) / 10000;
		return (int)s;
	}

	/**
	 * Converts degrees to radians, for example 180 to π.
	 */
	private static double rad( double d ) {
		return d * Math.PI / 180.0;
	}
	
}
