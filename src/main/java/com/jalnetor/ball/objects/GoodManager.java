/*
 * Builds a shop catalogue of upgradable items and bonuses, with English or Russian names and
 * descriptions chosen once in the constructor. The constructor makes one GoodInfo per item at
 * power 0 and one per bonus, taking costs from the private cost switches and icons from the
 * drawable arrays it is given. setItemPower later rewrites an item entry in place for a new power,
 * while getUpdateDescription and getUpdateDrawable read one level past the item's getRemains
 * value. Ball records are only stored and returned by position.
 */
package com.jalnetor.ball.objects;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

import java.util.ArrayList;
import java.util.List;

public class GoodManager {
	
	public static final int SLOT_COST = 1000; //ОПРЕДЕЛЯЕТ ЦЕНУ ЯЧЕЙКИ
	
	/**
	 * FREE_BONUS_INDEX is the constructor's bonus loop bound, so with 5 it lists every bonus from
	 * SNOW_BONUS to PLUS_BONUS.
	 */
	public static final int FREE_BONUS_INDEX = 5, FREE_ITEM_INDEX = 3, FREE_ITEM_POWER_INDEX = 3;
	/**
	 * These indexes select the bonus name, description, drawable and cost, so all four arrays or
	 * switches must keep this order.
	 */
	public static final int SNOW_BONUS = 0, FIRE_BONUS = 1, WALL_BONUS = 2, FLASHLIGHT_BONUS = 3, PLUS_BONUS = 4; //ИНДЕКСЫ БОНУСОВ

	private Drawable[] bonusDrawables;
	/**
	 * Indexed as [item][power], the same layout as the item description arrays.
	 */
	private Drawable[][] itemsDrawables;
	
    private final List<BallInfo> ballsInfo;
    private final List<GoodInfo> itemsInfo, bonusesInfo;
    
    private String[] itemNames, bonusesNames;
    private String[][] itemDescriptions;
    private String[] bonusesDescriptions;

    //НАБОРЫ НАЗВАНИЙ
    private static String[] enItemNames = {"Finger", "Compass", "Ruler"};
    private static String[] ruItemNames = {"Палец", "Компас", "Линейка"};
    
    private static String[] enBonusNames = {"Snowflake", "Fire", "Wall", "Flashlight", "Plus"};
    private static String[] ruBonusNames = {"Снежинка", "Огонь", "Стена", "Фонарь", "Плюсик"};
    
    //НАБОРЫ ОПИСАНИЙ УЛУЧШЕНИЙ
    private String[][] ruItemDescription;

	/**
	 * One row per item in name order (Finger, Compass, Ruler), one text per power 0 to 3, so a
	 * valid power or level index is 0 to 3.
	 */
	private String[][] enItemDescription = new String[][] {
		{
			"The finger opens the cell it pressed",
			"Improved finger opens as many as 5 cells at a time",
			"The sapper puts a mine in the specified cell that reacts to balls or be activated with double touch",
			"There are no other improvements"
		},
		{
			"Compass indicates the direction to the nearest ball",
			"The magic compass indicates not only the direction, but also the color of the nearest ball",
			"The navigator shows the direction in real time",
			"There are no other improvements"
		},
		{
			"The ruler shows the distance to the nearest ball",
			"The caliper shows not only the distance to the ball, but also its speed",
			"The rangefinder indicates the distance in real time",
			"There are no other improvements"
		}
	};
	
	{
		// Instance initializers run before the constructor body, so this array is ready when the
		// Russian branch reads it.
		ruItemDescription = new String[][] {
		{
			"Палец открывает нажатую им клетку",
			"Улучшенный палец открывает целых 5 клеток за раз",
			"Сапёр ставит в указанную клетку мину, которая реагирует на мячи или активируется двойным касанием",
			"Других улучшений нет"
		},
		{
			"Компас указывает направление к ближайшему мячу",
			"Магический компас указывает не только направление, но и цвет ближайшего мяча",
			"Навигатор показывает направление к ближайшему мячу в реальном времени",
			"Других улучшений нет"
		},
		{
			"Линейка показывает расстояние до ближайшего мяча",
			"Штангенциркуль показывает не только расстояние до шара, но и его скорость",
			"Дальномер указывает расстояние в реальном времени",
			"Других улучшений нет"
		}
	  };	
	}

	private String[] enBonusDescription = new String[] {
		"A snowflake reduces the speed of all balls by half and highlights their locations",
		"Fire opens an area of cells of random size",
		"The wall opens all the wall cells and their neighbors (if there are walls on the map)",
		"The lantern highlights the cells with balls of their colors",
		"Plus sign adds ten units of each item at the current level"
	};
	
	private String[] ruBonusDescription = new String[] {
		"Снежинка уменьшает скорость всех шаров в два раза и подсвечивает их местоположения",
		"Огонь открывает область клеток случайного размера",
		"Стена открывает все клетки-стены и их соседей (если на карте есть стены)",
		"Фонарь подсвечивает клетки с шарами их цветами",
		"Плюсик добавляет десять единиц каждого предмета на текущем уровне"
	};

    public GoodManager(Drawable[][] itemsDrawables, Drawable[] bonusDrawables, List<BallInfo> ballsInfo, boolean english) {
        bonusesInfo = new ArrayList<GoodInfo>();
        itemsInfo = new ArrayList<GoodInfo>();
        this.ballsInfo = ballsInfo;
        
        this.itemsDrawables = itemsDrawables;
        this.bonusDrawables = bonusDrawables;
        
        if(english) {
            // Only references are assigned, so every English instance shares these static arrays.
            itemNames = enItemNames;
            bonusesNames = enBonusNames;
            itemDescriptions  = enItemDescription;
            bonusesDescriptions = enBonusDescription;
        }
        else {
            itemNames = ruItemNames;
            bonusesNames = ruBonusNames;
            itemDescriptions  = ruItemDescription;
            bonusesDescriptions = ruBonusDescription;
        }
        
        // The English array's length sets the item count, so the Russian arrays need at least as
        // many entries.
        for(int i = 0; i < enItemNames.length; i++) {
            // Each item starts at power 0, so Finger is named "Finger0" (or "Палец0") and costs
            // 250.
            itemsInfo.add(new GoodInfo(itemNames[i] + "0", itemDescriptions[i][0], getItemUpdateCost(i, 0),
            		0, 2, getItemDrawable(i, 0)));
        }
        for(int i = 0; i < FREE_BONUS_INDEX; i++) {
        	bonusesInfo.add(new GoodInfo(bonusesNames[i], bonusesDescriptions[i], getBonusCost(i),
            	0, 99, getBonusDrawable(i)));        	
        }
    }
    
    public GoodInfo getBonus(int position) {
        return bonusesInfo.get(position);
    }
    
    /**
     * Positions follow item name order; an index outside the list makes List.get throw
     * IndexOutOfBoundsException.
     */
    public GoodInfo getItem(int position) {
        return itemsInfo.get(position);
    }

    /**
     * The row index is getRemains() plus one, so a remains of 1 gives the level 2 text; that index
     * must stay within 0 to 3.
     */
    public String getUpdateDescription(int position) {
    	int level = itemsInfo.get(position).getRemains() + 1;
    	return itemDescriptions[position][level];
    }

    /**
     * Uses the same one-ahead index as getUpdateDescription, so the returned icon matches the
     * returned text.
     */
    public Drawable getUpdateDrawable(int position) {
    	int level = itemsInfo.get(position).getRemains() + 1;
    	return itemsDrawables[position][level];
    }
    
    /**
     * Rebuilds name, text, cost and icon for the given power, so power 1 on Compass gives
     * "Compass1" at cost 500; power must be a valid column in both the description and drawable
     * arrays.
     */
    public void setItemPower(int position, int power) {
        itemsInfo.get(position).setData(
        		itemNames[position] + power, itemDescriptions[position][power],
        		getItemUpdateCost(position, power), power, 2, getItemDrawable(position, power));
    }

    private Drawable getBonusDrawable(int index) {
    	return bonusDrawables[index];
    }
    
    private Drawable getItemDrawable(int index, int power) {
    	return itemsDrawables[index][power];
    }

    /**
     * Returns the list held by this manager, not a copy, so changes made by the caller alter the
     * catalogue.
     */
    public List<GoodInfo> getItemsInfo() {
        return itemsInfo;
    }

    public List<GoodInfo> getBonusesInfo() {
        return bonusesInfo;
    }

    public BallInfo getBall(int position) {
        return ballsInfo.get(position);
    }
    
    /**
     * An index outside the five bonus constants costs 0 instead of failing.
     */
    private int getBonusCost(int index) {
    	switch(index) {
        case SNOW_BONUS:
        	return 225;
        case FIRE_BONUS:
        	return 200;
        case WALL_BONUS:
        	return 250;
        case FLASHLIGHT_BONUS:
        	return 150;
        case PLUS_BONUS:
        	return 300;
        default:
        	return 0;
    	}
    }

    //ЦЕНА УЛУЧШЕНИЯ ЗАВИСИТ ТОЛЬКО ОТ ТЕКУЩЕЙ СТАДИИ ПРЕДМЕТА
    private int getItemUpdateCost(int itemId, int power) {
    	// itemId is not read; power 0 costs 250, power 1 costs 500, and power 2 or higher returns
    	// 0.
    	switch(power) {
        case 0:
        	return 250;
        case 1:
        	return 500;
        default:
        	return 0;
        }
    }
}
