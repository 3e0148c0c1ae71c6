/*
 * Holds no fields; each list row is one instance of this type.
 */
package com.belviria.mall.main.recommend

class RecommendModel {

}
