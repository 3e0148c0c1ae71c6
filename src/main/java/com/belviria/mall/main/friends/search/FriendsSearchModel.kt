/*
 * Holds one friend-search response: status fields plus the matched friend records.
 */
package com.belviria.mall.main.friends.search

import com.belviria.mall.main.friends.FriendsModel

data class FriendsSearchModel(
	val code: String,
	val exception: String,
	val logMessage: String,
	val result: List<FriendsModel.Result.Record>,
	val success: Boolean,
	val system: Boolean,
	val timestamp: String
)
