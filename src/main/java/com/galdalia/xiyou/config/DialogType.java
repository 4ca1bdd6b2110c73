package com.galdalia.xiyou.config;

/**
 * The dialogs the menus, shop and map open. Code only compares and switches on these (never on
 * ordinal()), so the order carries no meaning; they are grouped by the dialog class that builds
 * them.
 */
public enum DialogType {
	// PopupDialog: coin shop, gift, lottery and its result, hints, advert
	COIN, GIFT, LOTTERY, RESULT, HINT, LACKCOINHINT, ADVERTISEMENT,
	// PopupDialog3: hero info, first-launch welcome
	HEROINFO, FIRSTDIALOG,
	// PopupDialog4: missions, ranking, settings, about, service, prop exchange
	MISSION, RANK, RANKREWARD, SET, ABOUT, SERVICE, BUYFRAME,
	// UnlockDialog: level unlock and map hints
	UNLOCK, MAPHINT, MISSIONHINT
}
