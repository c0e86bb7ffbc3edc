/*
 * Shared constants, grouped into nested interfaces by topic. Fields in an interface are implicitly
 * public, static and final, so each is a compile-time constant referenced as Constants.Group.NAME.
 */
package com.dradarel.expertclient.constants;

public interface Constants {

    /**
     * 默认每次请求的分页长度
     */
    int DEFAULT_REQUEST_SIZE = 15;

    /**
     * 服务图表分页的类型
     */
    interface ServiceChartType {
        int CHART_RESOURCES = 1; // 资金运营状况
        int CHART_GAIN = 2;      // 收益构成类型
        int CHART_CASH = 3;      // 现金流量
        int CHART_INVENTORY = 4; // 存货
        int CHART_CREDITOR = 5;  // 主要负债状况

        int CHART_INVENTORY_M = 6;      // 存货

        int CHART_DEBT = 6;      // 企业负债
    }

    /**
     * 问题类型
     */
    public interface QuestionType {
        /**
         * The sample in CollectionFAQEntity.CategoryResponseBean shows the category name 税务类, the
         * same text as TAXATION.
         */
        public String FINANCE = "金融类";
        public String PROPERTY = "财务类";
        public String OTHER = "其他";
        public String TAXATION = "税务类";
    }

    /**
     * 消息类型
     */
    public interface MessageType {
        /**
         * Each value is the same text as its constant name.
         */
        public String QUESTION = "QUESTION";
        public String ACADEMY = "ACADEMY";
        public String BACKEND = "BACKEND";
        public String SYSTEM = "SYSTEM";
    }

    /**
     * 排序类型
     */
    public interface OrderType {
        /**
         * DESC is 0, so an int left at its default of 0 means descending.
         */
        public int DESC = 0;
        public int ASC = 1;
    }

    public interface StaticResourcesType {
        /**
         * The codes are not in declaration order and not contiguous: they run from 1 to 6, plus 8.
         */
        int ABOUT_US = 1;
        int SERVICE_INTRODUCE = 2;
        int REGISTER_AGREEMENT = 4;
        int AUTHENTICATION_RULE = 3;
        int AUTHENTICATION_EXPERTRULE = 8;
        int READ_HELP = 5;
        int ASK_NOTICE = 6;
    }

    interface AuditStatus {
        /**
         * These strings are the values compared against IdentificationListEntity.auditStatus,
         * whose sample shows NONE.
         */
        String NONE = "NONE";           //  用户未认证
        String PROGRESS = "PROGRESS";   //  用户认证中
        String FAIL = "FAIL";           //  用户认证失败
        String SUCCESS = "SUCCESS";     //  用户认证成功
    }
}
