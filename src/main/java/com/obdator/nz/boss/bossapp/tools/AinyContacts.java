/*
 * Supplies fixed lookup data as lists: plain strings for units and specifications, and BaseData
 * id/name entries for seed, fertilizer, dosage-form, drug, feed and business-scope categories.
 * Some lists are built entry by entry in code. Others come from JSON text held in static strings
 * and passed to JsonParseTools.fromJsonList with BaseData.class. Nested categories carry their
 * children in a childData array inside each parent entry. Methods that build entries in code
 * return a new list on every call.
 */
package com.obdator.nz.boss.bossapp.tools;

import java.util.ArrayList;
import java.util.List;

import nongzi.hyzd.com.fxnz.base.BaseData;

public class AinyContacts {
	public static final String Cookie = "PHONE_PLACEHOLDER:PASSWORD_PLACEHOLDER";
	public static final String USERID = "user@mail.example";
	/**
	 * A two-level tree in single-quoted JSON, where each parent has an id, a name and a childData
	 * array. Child ids keep the part of the parent id that comes before its trailing zeros. Under
	 * 010000 the children run from 010100 to 011200, while under 050100 they run from 050101 to
	 * 050103. The last two parents have empty childData. initSeedClassification parses its own
	 * inline copy of this same text, not this field, so editing this field does not change that
	 * method's result.
	 */
	public static final String CLASSIFICATION = "[{'id':'010000','name':'谷物','childData':[{'id':'010100','name':'小麦'},{'id':'010200','name':'大麦'},{'id':'010300','name':'黑麦'},{'id':'010400','name':'燕麦'},{'id':'010500','name':'玉米'},{'id':'010600','name':'水稻'},{'id':'010700','name':'谷子'},{'id':'010800','name':'糜子'},{'id':'010900','name':'黍子'},{'id':'011000','name':'高粱'},{'id':'011100','name':'荞麦'},{'id':'011200','name':'青稞'}]},{'id':'020000','name':'豆类','childData':[{'id':'020100','name':'大豆'},{'id':'020200','name':'蚕豆'},{'id':'020300','name':'豌豆'},{'id':'020400','name':'绿豆'}]},{'id':'030000','name':'油料','childData':[{'id':'030100','name':'芝麻'},{'id':'030200','name':'花生'},{'id':'030300','name':'油菜籽'},{'id':'030400','name':'向日葵'},{'id':'030500','name':'棕榈油'}]},{'id':'040000','name':'纤维类','childData':[{'id':'040100','name':'棉花'},{'id':'040200','name':'红麻'},{'id':'040300','name':'苎麻'},{'id':'040400','name':'亚麻'},{'id':'040500','name':'黄麻'},{'id':'040600','name':'剑麻'}]},{'id':'050100','name':'茄果类','childData':[{'id':'050101','name':'番茄'},{'id':'050102','name':'辣椒'},{'id':'050103','name':'茄子'}]},{'id':'050200','name':'瓜类','childData':[{'id':'050201','name':'西瓜'},{'id':'050202','name':'黄瓜'},{'id':'050203','name':'苦瓜'},{'id':'050204','name':'丝瓜'},{'id':'050205','name':'南瓜'},{'id':'050206','name':'冬瓜'},{'id':'050207','name':'西葫芦'},{'id':'050208','name':'甜瓜'},{'id':'050209','name':'瓤子'}]},{'id':'050300','name':'叶菜类','childData':[{'id':'050301','name':'芹菜'},{'id':'050302','name':'菠菜'},{'id':'050303','name':'香菜'},{'id':'050304','name':'白菜'},{'id':'050305','name':'生菜'},{'id':'050306','name':'油菜'},{'id':'050307','name':'茼蒿'},{'id':'050308','name':'莴笋'}]},{'id':'050400','name':'根菜类','childData':[{'id':'050401','name':'水果萝卜'},{'id':'050402','name':'樱桃萝卜'},{'id':'050403','name':'胡萝卜'},{'id':'050404','name':'白萝卜'}]},{'id':'050500','name':'葱蒜类','childData':[{'id':'050501','name':'韭菜'},{'id':'050502','name':'大葱'},{'id':'050503','name':'洋葱'},{'id':'050504','name':'大姜'}]},{'id':'050600','name':'蔬菜-豆类','childData':[{'id':'050601','name':'豇豆'},{'id':'050602','name':'芸豆'},{'id':'050603','name':'油豆'},{'id':'050604','name':'蛇豆'},{'id':'050605','name':'荷兰豆'},{'id':'050606','name':'鹰嘴豆'}]},{'id':'050700','name':'甘蓝类','childData':[{'id':'050701','name':'绿甘蓝'},{'id':'050702','name':'紫甘蓝'},{'id':'050703','name':'花椰菜'},{'id':'050704','name':'青花菜'},{'id':'050705','name':'芥蓝'}]},{'id':'050800','name':'薯芋类','childData':[{'id':'050801','name':'马铃薯'},{'id':'050802','name':'山药'},{'id':'050803','name':'地瓜'}]},{'id':'050900','name':'食用菌类','childData':[]},{'id':'051000','name':'中药类','childData':[]}]";

	/**
	 * Standard double-quoted JSON with three parents, 0100, 0200 and 0300. Each child id shares
	 * its parent's first two digits, so 0201 to 0205 sit under 0200. The field is not final, and
	 * initFertilizerClassification reads it when called, so reassigning it changes what later
	 * calls parse.
	 */
	public static String FertilizerClassification = "[\n" +
			"    {\n" +
			"        \"id\": \"0100\",\n" +
			"        \"name\": \"有机肥料\",\n" +
			"        \"childData\": [\n" +
			"            {\n" +
			"                \"id\": \"0101\",\n" +
			"                \"name\": \"有机微肥\"\n" +
			"            },\n" +
			"            {\n" +
			"                \"id\": \"0102\",\n" +
			"                \"name\": \"有机菌肥\"\n" +
			"            }\n" +
			"        ]\n" +
			"    },\n" +
			"    {\n" +
			"        \"id\": \"0200\",\n" +
			"        \"name\": \"无机肥料\",\n" +
			"        \"childData\": [\n" +
			"            {\n" +
			"                \"id\": \"0201\",\n" +
			"                \"name\": \"氮肥\"\n" +
			"            },\n" +
			"            {\n" +
			"                \"id\": \"0202\",\n" +
			"                \"name\": \"磷肥\"\n" +
			"            },\n" +
			"            {\n" +
			"                \"id\": \"0203\",\n" +
			"                \"name\": \"钾肥\"\n" +
			"            },\n" +
			"            {\n" +
			"                \"id\": \"0204\",\n" +
			"                \"name\": \"复混\"\n" +
			"            },\n" +
			"            {\n" +
			"                \"id\": \"0205\",\n" +
			"                \"name\": \"微量元素肥\"\n" +
			"            }\n" +
			"        ]\n" +
			"    },\n" +
			"{\n" +
			"        \"id\": \"0300\",\n" +
			"        \"name\": \"生物肥料\",\n" +
			"        \"childData\": [\n" +
			"            {\n" +
			"                \"id\": \"0301\",\n" +
			"                \"name\": \"微生物肥\"\n" +
			"            },\n" +
			"            {\n" +
			"                \"id\": \"0302\",\n" +
			"                \"name\": \"绿肥\"\n" +
			"            }\n" +
			"        ]\n" +
			"    }\n" +
			"]";

	/**
	 * Has the same id/name/childData shape as the fertilizer text: three parents, 0100 to 0300,
	 * each child sharing its parent's first two digits, such as 0301 to 0303 under 0300.
	 * initfeedType reads it on each call.
	 */
	public static String feedType="[\n" +
			"    {\n" +
			"        \"id\": \"0100\",\n" +
			"        \"name\": \"单一饲料\",\n" +
			"        \"childData\": [\n" +
			"            {\n" +
			"                \"id\": \"0101\",\n" +
			"                \"name\": \"植物性饲料\"\n" +
			"            },\n" +
			"            {\n" +
			"                \"id\": \"0102\",\n" +
			"                \"name\": \"动物性饲料\"\n" +
			"            },\n" +
			"            {\n" +
			"                \"id\": \"0103\",\n" +
			"                \"name\": \"半合成饲料\"\n" +
			"            }\n" +
			"        ]\n" +
			"    },\n" +
			"    {\n" +
			"        \"id\": \"0200\",\n" +
			"        \"name\": \"混合饲料\",\n" +
			"        \"childData\": [\n" +
			"            {\n" +
			"                \"id\": \"0201\",\n" +
			"                \"name\": \"全价配合饲料\"\n" +
			"            },\n" +
			"            {\n" +
			"                \"id\": \"0202\",\n" +
			"                \"name\": \"浓缩饲料\"\n" +
			"            },\n" +
			"            {\n" +
			"                \"id\": \"0203\",\n" +
			"                \"name\": \"初级混合饲料（精补料）\"\n" +
			"            },\n" +
			"            {\n" +
			"                \"id\": \"0204\",\n" +
			"                \"name\": \"预混料（添加剂预混合饲料）\"\n" +
			"            },\n" +
			"            {\n" +
			"                \"id\": \"0205\",\n" +
			"                \"name\": \"人工乳（代乳料）\"\n" +
			"            }\n" +
			"        ]\n" +
			"    },\n" +
			"    {\n" +
			"        \"id\": \"0300\",\n" +
			"        \"name\": \"饲料添加剂\",\n" +
			"        \"childData\": [\n" +
			"            {\n" +
			"                \"id\": \"0301\",\n" +
			"                \"name\": \"营养性饲料添加剂\"\n" +
			"            },\n" +
			"            {\n" +
			"                \"id\": \"0302\",\n" +
			"                \"name\": \"一般性饲料添加剂\"\n" +
			"            },\n" +
			"            {\n" +
			"                \"id\": \"0303\",\n" +
			"                \"name\": \"药物性饲料添加剂\"\n" +
			"            }\n" +
			"        ]\n" +
			"    }\n" +
			"]";

	/**
	 * A flat list with no childData entries. The ids are two-digit codes, not positions: 21 is
	 * followed by 23. So the last entry sits at index 21 but carries id 23, and code that maps an
	 * index to an id by arithmetic gets the wrong answer there.
	 */
	public static String feedingObject = "[{\"id\":\"01\",\"name\":\"养殖动物\"},{\"id\":\"02\",\"name\":\"水产养殖动物\"},{\"id\":\"03\",\"name\":\"反刍动物\"},{\"id\":\"04\",\"name\":\"畜禽\"},{\"id\":\"05\",\"name\":\"家禽\"}\n" +
			"    ,{\"id\":\"06\",\"name\":\"产蛋家禽\"},{\"id\":\"07\",\"name\":\"宠物\"},{\"id\":\"08\",\"name\":\"牛\"},{\"id\":\"09\",\"name\":\"奶牛\"},{\"id\":\"10\",\"name\":\"绵羊\"},{\"id\":\"11\",\"name\":\"鸡\"}\n" +
			"    ,{\"id\":\"12\",\"name\":\"蛋鸡\"},{\"id\":\"13\",\"name\":\"肉鸡\"},{\"id\":\"14\",\"name\":\"肉鸭\"},{\"id\":\"15\",\"name\":\"猪\"},{\"id\":\"16\",\"name\":\"仔猪\"}\n" +
			"    ,{\"id\":\"17\",\"name\":\"生长育肥猪\"},{\"id\":\"18\",\"name\":\"兔\"},{\"id\":\"19\",\"name\":\"猫\"},{\"id\":\"20\",\"name\":\"狗\"}\n" +
			"    ,{\"id\":\"21\",\"name\":\"虹鳟鱼\"},{\"id\":\"23\",\"name\":\"虾\"}]";

	/**
	 * Builds a fresh list of eight unit labels on each call, so a caller can add or remove items
	 * without affecting other callers. Index 0 holds the same label that heads initSpecifications.
	 */
	public static List<String> initUnit(){
		List<String> arrayList = new ArrayList<String>();
		arrayList.add("自定义");
		arrayList.add("包");
		arrayList.add("袋");
		arrayList.add("瓶");
		arrayList.add("个");
		arrayList.add("件");
		arrayList.add("卷");
		arrayList.add("台");
		return arrayList;
	}
	/**
	 * Seven entries: the same leading label as initUnit, then mass, volume and length symbols in
	 * pairs with the larger unit first (kg, g, L, mL, m, cm).
	 */
	public static List<String> initSpecifications(){
		List<String> arrayList = new ArrayList<String>();
		arrayList.add("自定义");
		arrayList.add("kg");
		arrayList.add("g");
		arrayList.add("L");
		arrayList.add("mL");
		arrayList.add("m");
		arrayList.add("cm");

		return arrayList;
	}
	public static List<BaseData> initSeedClassification(){
		List<BaseData> dataList=new ArrayList<BaseData>();
		String data = "[{'id':'010000','name':'谷物','childData':[{'id':'010100','name':'小麦'},{'id':'010200','name':'大麦'},{'id':'010300','name':'黑麦'},{'id':'010400','name':'燕麦'},{'id':'010500','name':'玉米'},{'id':'010600','name':'水稻'},{'id':'010700','name':'谷子'},{'id':'010800','name':'糜子'},{'id':'010900','name':'黍子'},{'id':'011000','name':'高粱'},{'id':'011100','name':'荞麦'},{'id':'011200','name':'青稞'}]},{'id':'020000','name':'豆类','childData':[{'id':'020100','name':'大豆'},{'id':'020200','name':'蚕豆'},{'id':'020300','name':'豌豆'},{'id':'020400','name':'绿豆'}]},{'id':'030000','name':'油料','childData':[{'id':'030100','name':'芝麻'},{'id':'030200','name':'花生'},{'id':'030300','name':'油菜籽'},{'id':'030400','name':'向日葵'},{'id':'030500','name':'棕榈油'}]},{'id':'040000','name':'纤维类','childData':[{'id':'040100','name':'棉花'},{'id':'040200','name':'红麻'},{'id':'040300','name':'苎麻'},{'id':'040400','name':'亚麻'},{'id':'040500','name':'黄麻'},{'id':'040600','name':'剑麻'}]},{'id':'050100','name':'茄果类','childData':[{'id':'050101','name':'番茄'},{'id':'050102','name':'辣椒'},{'id':'050103','name':'茄子'}]},{'id':'050200','name':'瓜类','childData':[{'id':'050201','name':'西瓜'},{'id':'050202','name':'黄瓜'},{'id':'050203','name':'苦瓜'},{'id':'050204','name':'丝瓜'},{'id':'050205','name':'南瓜'},{'id':'050206','name':'冬瓜'},{'id':'050207','name':'西葫芦'},{'id':'050208','name':'甜瓜'},{'id':'050209','name':'瓤子'}]},{'id':'050300','name':'叶菜类','childData':[{'id':'050301','name':'芹菜'},{'id':'050302','name':'菠菜'},{'id':'050303','name':'香菜'},{'id':'050304','name':'白菜'},{'id':'050305','name':'生菜'},{'id':'050306','name':'油菜'},{'id':'050307','name':'茼蒿'},{'id':'050308','name':'莴笋'}]},{'id':'050400','name':'根菜类','childData':[{'id':'050401','name':'水果萝卜'},{'id':'050402','name':'樱桃萝卜'},{'id':'050403','name':'胡萝卜'},{'id':'050404','name':'白萝卜'}]},{'id':'050500','name':'葱蒜类','childData':[{'id':'050501','name':'韭菜'},{'id':'050502','name':'大葱'},{'id':'050503','name':'洋葱'},{'id':'050504','name':'大姜'}]},{'id':'050600','name':'蔬菜-豆类','childData':[{'id':'050601','name':'豇豆'},{'id':'050602','name':'芸豆'},{'id':'050603','name':'油豆'},{'id':'050604','name':'蛇豆'},{'id':'050605','name':'荷兰豆'},{'id':'050606','name':'鹰嘴豆'}]},{'id':'050700','name':'甘蓝类','childData':[{'id':'050701','name':'绿甘蓝'},{'id':'050702','name':'紫甘蓝'},{'id':'050703','name':'花椰菜'},{'id':'050704','name':'青花菜'},{'id':'050705','name':'芥蓝'}]},{'id':'050800','name':'薯芋类','childData':[{'id':'050801','name':'马铃薯'},{'id':'050802','name':'山药'},{'id':'050803','name':'地瓜'}]},{'id':'050900','name':'食用菌类','childData':[]},{'id':'051000','name':'中药类','childData':[]}]";
		// The empty list created above is discarded. The method returns whatever fromJsonList
		// yields for this inline text, which is the same as CLASSIFICATION.
		dataList = JsonParseTools.fromJsonList(data, BaseData.class);
		return dataList;
	}
	public static List<BaseData> initFertilizerClassification(){
		List<BaseData> dataList=new ArrayList<BaseData>();

		// Parses FertilizerClassification as it stands at call time. The list created just above
		// is replaced by the parse result.
		dataList = JsonParseTools.fromJsonList(FertilizerClassification, BaseData.class);
		return dataList;
	}

	/**
	 * Three fixed dosage forms with ids 01 to 03, built in code rather than parsed, into a list
	 * that is new on each call.
	 */
	public static List<BaseData> initFertilizerDosageForm(){
		List<BaseData> dataList=new ArrayList<BaseData>();
		BaseData data=new BaseData();
		data.setId("01");
		data.setName("颗粒剂");
		dataList.add(data);
		// A new BaseData is created before each entry because the list stores references. Setting
		// the id and name on the same object again would make every element show the last values
		// written.
		data=new BaseData();
		data.setId("02");
		data.setName("粉剂");
		dataList.add(data);
		data=new BaseData();
		data.setId("03");
		data.setName("水剂");
		dataList.add(data);
		return dataList;
	}

	/**
	 * Four forms with ids 01 to 04, added in id order, so index i holds the two-digit id i+1; for
	 * example, index 2 holds id 03.
	 */
	public static List<BaseData> initVeterinaryDosageForm(){
		List<BaseData> dataList=new ArrayList<BaseData>();
		BaseData data=new BaseData();
		data.setId("01");
		data.setName("气体制剂");
		dataList.add(data);
		data=new BaseData();
		data.setId("02");
		data.setName("液体制剂");
		dataList.add(data);
		data=new BaseData();
		data.setId("03");
		data.setName("固体制剂");
		dataList.add(data);
		data=new BaseData();
		data.setId("04");
		data.setName("半固体制剂");
		dataList.add(data);
		return dataList;
	}

	/**
	 * Three top-level drug classes with four-digit ids, 0100 to 0300. They have no childData
	 * entries, unlike the parsed fertilizer and feed trees.
	 */
	public static List<BaseData> initDrugsClassification(){
		List<BaseData> dataList=new ArrayList<BaseData>();
		BaseData data=new BaseData();
		data.setId("0100");
		data.setName("中药及中成药");
		dataList.add(data);
		data=new BaseData();
		data.setId("0200");
		data.setName("化学药品");
		dataList.add(data);
		data=new BaseData();
		data.setId("0300");
		data.setName("生物制品");
		dataList.add(data);
		return dataList;
	}
	/**
	 * 饲料物理状态
	 *
	 * @return
	 */
	public static List<BaseData> initfeedState() {
		// Five entries, ids 01 to 05 in order, each a new BaseData so that the list elements stay
		// distinct.
		List<BaseData> arrayList = new ArrayList<BaseData>();
		BaseData dataBase = new BaseData();
		dataBase.setId("01");
		dataBase.setName("粉状饲料");
		arrayList.add(dataBase);
		dataBase = new BaseData();
		dataBase.setId("02");
		dataBase.setName("颗粒料");
		arrayList.add(dataBase);
		dataBase = new BaseData();
		dataBase.setId("03");
		dataBase.setName("膨化饲料");
		arrayList.add(dataBase);
		dataBase = new BaseData();
		dataBase.setId("04");
		dataBase.setName("碎粒料");
		arrayList.add(dataBase);
		dataBase = new BaseData();
		dataBase.setId("05");
		dataBase.setName("液体饲料");
		arrayList.add(dataBase);
		return arrayList;
	}
	/**
	 * 饲料类别
	 * @return
	 */
	public static List<BaseData> initfeedType() {
		List<BaseData> dataList = new ArrayList<BaseData>();
		// Parses feedType as it stands when called. The empty list on the line above is replaced
		// by the result.
		dataList = JsonParseTools.fromJsonList(feedType, BaseData.class);
		return dataList;
	}
	/**
	 *饲喂对象
	 * @return
	 */
	public static List<BaseData> initFeedingObject() {
		List<BaseData> dataList = new ArrayList<BaseData>();
		// Parses the flat feedingObject text, so the entries come back without children.
		dataList = JsonParseTools.fromJsonList(feedingObject, BaseData.class);
		return dataList;
	}
	/**
	 * 经营范围
	 * @return
	 */
	public static List<BaseData> initbusScope() {
		// Entries are added out of id order: 01, 03, 04, 05, then 02. A caller that looks up by
		// position therefore finds id 02 at index 4, not at index 1.
		List<BaseData> arrayList = new ArrayList<BaseData>();
		BaseData dataBase = new BaseData();
		dataBase.setId("01");
		dataBase.setName("农药");
		arrayList.add(dataBase);
		dataBase = new BaseData();
		dataBase.setId("03");
		dataBase.setName("种子");
		arrayList.add(dataBase);
		dataBase = new BaseData();
		dataBase.setId("04");
		dataBase.setName("肥料");
		arrayList.add(dataBase);
		dataBase = new BaseData();
		dataBase.setId("05");
		dataBase.setName("饲料");
		arrayList.add(dataBase);
		dataBase = new BaseData();
		dataBase.setId("02");
		dataBase.setName("兽药");
		arrayList.add(dataBase);
		return arrayList;

	}
}
