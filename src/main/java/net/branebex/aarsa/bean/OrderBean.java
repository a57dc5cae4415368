/*
 * Models a search result for orders: timing, a time-out flag, shard counts, and a hits section
 * holding a list of matching entries. Each entry has its index, type, id, score, sort values and a
 * SourceBean carrying the order's own fields. The classes nest as OrderBean, then HitsBeanX, then
 * HitsBean, then SourceBean, so reading one order means calling getHits().getHits() and then
 * get_source() on each entry. No getter here supplies a default: unset objects, lists and strings
 * come back as null and unset numbers as 0, so every step of that chain needs a null check.
 */
package net.branebex.aarsa.bean;

import java.util.List;

public class OrderBean {

    /**
     * took reads 0 and timed_out reads false when never set. A real result could carry the same
     * values, so these fields do not show whether data was filled in.
     */
    private int took;

    private boolean timed_out;
    private ShardsBean _shards;
    private HitsBeanX hits;
    private double time;

    public int getTook() {
        return took;
    }

    public void setTook(int took) {
        this.took = took;
    }

    public boolean isTimed_out() {
        return timed_out;
    }

    public void setTimed_out(boolean timed_out) {
        this.timed_out = timed_out;
    }

    /**
     * The getter and setter keep the leading underscore of the field name, giving get_shards and
     * set_shards.
     */
    public ShardsBean get_shards() {
        return _shards;
    }

    public void set_shards(ShardsBean _shards) {
        this._shards = _shards;
    }

    public HitsBeanX getHits() {
        return hits;
    }

    public void setHits(HitsBeanX hits) {
        this.hits = hits;
    }

    public double getTime() {
        return time;
    }

    public void setTime(double time) {
        this.time = time;
    }

    /**
     * Shard counts held as ints. Nothing here checks that successful plus failed equals total.
     */
    public static class ShardsBean {
        /**
         * total : 5
         * successful : 5
         * failed : 0
         */

        private int total;
        private int successful;
        private int failed;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getSuccessful() {
            return successful;
        }

        public void setSuccessful(int successful) {
            this.successful = successful;
        }

        public int getFailed() {
            return failed;
        }

        public void setFailed(int failed) {
            this.failed = failed;
        }
    }

    /**
     * Wraps the list of HitsBean entries. total is an int, while max_score is held as a String, so
     * it must be parsed before any numeric comparison and may be null.
     */
    public static class HitsBeanX {

        private int total;
        private String max_score;
        private List<HitsBean> hits;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public String getMax_score() {
            return max_score;
        }

        public void setMax_score(String max_score) {
            this.max_score = max_score;
        }

        /**
         * Returns the stored list or null. An empty list and a missing list are different cases
         * that callers must handle separately.
         */
        public List<HitsBean> getHits() {
            return hits;
        }

        public void setHits(List<HitsBean> hits) {
            this.hits = hits;
        }

        /**
         * One matching entry. _score is a String like max_score, and sort holds the entry's sort
         * values as strings.
         */
        public static class HitsBean {

            private String _index;
            private String _type;
            private String _id;
            private String _score;
            private SourceBean _source;
            private List<String> sort;

            public String get_index() {
                return _index;
            }

            public void set_index(String _index) {
                this._index = _index;
            }

            public String get_type() {
                return _type;
            }

            public void set_type(String _type) {
                this._type = _type;
            }

            public String get_id() {
                return _id;
            }

            public void set_id(String _id) {
                this._id = _id;
            }

            public String get_score() {
                return _score;
            }

            public void set_score(String _score) {
                this._score = _score;
            }

            public SourceBean get_source() {
                return _source;
            }

            public void set_source(SourceBean _source) {
                this._source = _source;
            }

            public List<String> getSort() {
                return sort;
            }

            public void setSort(List<String> sort) {
                this.sort = sort;
            }

            /**
             * A flat set of order fields, all strings except product_ids. Several of them (qid,
             * customer_type, product_ids, new_order_id, spepid) also appear in JPushExtrasBean,
             * but here the getters return null where that class returns "0" or "".
             */
            public static class SourceBean {

                private String Dispatch_Work_Id;
                private String Rescue_Org_Id;
                private String License;
                private String User_Name;
                private String Status;
                private String btn_text;
                private String qid;
                private String Charge_Type;
                private String Charge_Num;
                private String Case_Detail;
                private String Sp_Accept_Info;
                private String Rescue_Time;
                private String Rescue_Type;
                private String Case_Area_Detail;
                private String Service_trade_id;
                private String Work_Item_Id;
                private String Automodel_Id;
                private String Local_Phone;
                private String Rescue_Point;
                private String spepid;

                /**
                 * qid is returned exactly as stored, null included, whereas JPushExtrasBean.getQid
                 * substitutes "0".
                 */
                public String getQid() {
                    return qid;
                }

                public void setQid(String qid) {
                    this.qid = qid;
                }

                private String customer_type;
                private int product_ids;

                private String new_order_id;

                public String getCustomer_type() {
                    return customer_type;
                }

                public void setCustomer_type(String customer_type) {
                    this.customer_type = customer_type;
                }

                public String getWork_Item_Id() {
                    return Work_Item_Id;
                }

                /**
                 * The parameter work_Item_Id differs from the field Work_Item_Id only in the case
                 * of its first letter, so the assignment reaches the field without "this.".
                 * Renaming the parameter to Work_Item_Id would make the line assign the parameter
                 * to itself.
                 */
                public void setWork_Item_Id(String work_Item_Id) {
                    Work_Item_Id = work_Item_Id;
                }

                public String getDispatch_Work_Id() {
                    return Dispatch_Work_Id;
                }

                public void setDispatch_Work_Id(String Dispatch_Work_Id) {
                    this.Dispatch_Work_Id = Dispatch_Work_Id;
                }

                public String getRescue_Org_Id() {
                    return Rescue_Org_Id;
                }

                public void setRescue_Org_Id(String Rescue_Org_Id) {
                    this.Rescue_Org_Id = Rescue_Org_Id;
                }

                public String getLicense() {
                    return License;
                }

                public void setLicense(String License) {
                    this.License = License;
                }

                public String getUser_Name() {
                    return User_Name;
                }

                public void setUser_Name(String User_Name) {
                    this.User_Name = User_Name;
                }

                /**
                 * Status is a String here, while JPushExtrasBean keeps status as an int, so moving
                 * a value between the two needs a conversion.
                 */
                public String getStatus() {
                    return Status;
                }

                public void setStatus(String Status) {
                    this.Status = Status;
                }

                public String getBtn_text() {
                    return btn_text;
                }

                public void setBtn_text(String btn_text) {
                    this.btn_text = btn_text;
                }

                public String getService_trade_id() {
                    return Service_trade_id;
                }

                public void setService_trade_id(String Service_trade_id) {
                    this.Service_trade_id = Service_trade_id;
                }

                public String getAutomodel_Id() {
                    return Automodel_Id;
                }

                public void setAutomodel_Id(String Automodel_Id) {
                    this.Automodel_Id = Automodel_Id;
                }

                public String getLocal_Phone() {
                    return Local_Phone;
                }

                public void setLocal_Phone(String Local_Phone) {
                    this.Local_Phone = Local_Phone;
                }

                public String getRescue_Point() {
                    return Rescue_Point;
                }

                public void setRescue_Point(String Rescue_Point) {
                    this.Rescue_Point = Rescue_Point;
                }

                public String getSpepid() {
                    return spepid;
                }

                public void setSpepid(String spepid) {
                    this.spepid = spepid;
                }

                public String getCharge_Type() {
                    return Charge_Type;
                }

                public void setCharge_Type(String Charge_Type) {
                    this.Charge_Type = Charge_Type;
                }

                /**
                 * Charge_Num is kept as a String, so it must be parsed before any arithmetic, and
                 * it may be null.
                 */
                public String getCharge_Num() {
                    return Charge_Num;
                }

                public void setCharge_Num(String Charge_Num) {
                    this.Charge_Num = Charge_Num;
                }

                public String getCase_Detail() {
                    return Case_Detail;
                }

                public void setCase_Detail(String Case_Detail) {
                    this.Case_Detail = Case_Detail;
                }

                public String getSp_Accept_Info() {
                    return Sp_Accept_Info;
                }

                public void setSp_Accept_Info(String Sp_Accept_Info) {
                    this.Sp_Accept_Info = Sp_Accept_Info;
                }

                public String getRescue_Time() {
                    return Rescue_Time;
                }

                public void setRescue_Time(String Rescue_Time) {
                    this.Rescue_Time = Rescue_Time;
                }

                public String getRescue_Type() {
                    return Rescue_Type;
                }

                public void setRescue_Type(String Rescue_Type) {
                    this.Rescue_Type = Rescue_Type;
                }

                public String getCase_Area_Detail() {
                    return Case_Area_Detail;
                }

                public void setCase_Area_Detail(String Case_Area_Detail) {
                    this.Case_Area_Detail = Case_Area_Detail;
                }

                public String getNew_order_id() {
                    return new_order_id;
                }

                public void setNew_order_id(String new_order_id) {
                    this.new_order_id = new_order_id;
                }

                /**
                 * product_ids is an int, so it reads 0 when never set, unlike the string fields,
                 * which read null.
                 */
                public int getProduct_ids() {
                    return product_ids;
                }

                public void setProduct_ids(int product_ids) {
                    this.product_ids = product_ids;
                }
            }
        }
    }
}
