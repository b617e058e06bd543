/*
 * Holds a parsed JSON response for a two-branch data tree: a list of mall groups, each carrying
 * its own list of commodities, and a separate flat list of active commodities. The static parser
 * builds every level in one call, creating the nested beans from the generic list types. Each
 * class overrides toString so that printing the top bean walks the whole tree: HomeBean prints
 * data, DataBean prints both lists, and List.toString calls each element's toString in turn.
 */
package com.evlatro.fun.funmall.model.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.evlatro.fun.funmall.base.IBaseBean;

import java.util.List;

public class HomeBean implements IBaseBean
{
    /**
     * Stays 0 if the key is missing, the same as an explicit 0.
     */
    private int code;
    private String message;
    /**
     * description is String in this bean, so toString quotes it like message.
     */
    private String description;
    /**
     * Root of the tree; null when the data key is absent, which toString prints as data=null.
     */
    private DataBean data;

    public int getCode()
    {
        return code;
    }

    public void setCode(int code)
    {
        this.code = code;
    }

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public DataBean getData()
    {
        return data;
    }

    public void setData(DataBean data)
    {
        this.data = data;
    }

    /**
     * Builds the full tree from a JSON string with fastjson; nested lists become MallBean,
     * CommodityBean and ActiveCommodityBean elements through the generic types on their setters.
     * Nothing is caught, so a parse failure reaches the caller.
     */
    public static HomeBean JSONStrToJavaBeanObj(String JSONStr)
    {
        HomeBean authorBean = JSON.parseObject(JSONStr, new TypeReference<HomeBean>(){});
        return authorBean;
    }

    /**
     * Concatenation turns null fields into the text null, and string fields are wrapped in single
     * quotes, so an empty bean prints HomeBean{code=0, message='null', description='null',
     * data=null}; the output can grow large because it includes every nested element.
     */
    @Override
    public String toString()
    {
        return "HomeBean{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", description='" + description + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Either list is null when its key is missing, so loops over getMall() or getActiveCommodity()
     * need a null check; the getters return the held lists themselves.
     */
    public static class DataBean
    {
        private List<MallBean> mall;
        /**
         * activeCommodity is a flat list, separate from the commodities nested under each mall
         * group.
         */
        private List<ActiveCommodityBean> activeCommodity;

        public List<MallBean> getMall()
        {
            return mall;
        }

        public void setMall(List<MallBean> mall)
        {
            this.mall = mall;
        }

        public List<ActiveCommodityBean> getActiveCommodity()
        {
            return activeCommodity;
        }

        public void setActiveCommodity(List<ActiveCommodityBean> activeCommodity)
        {
            this.activeCommodity = activeCommodity;
        }

        /**
         * Prints both lists via List.toString, e.g. two empty lists give DataBean{mall=[],
         * activeCommodity=[]} and null lists give DataBean{mall=null, activeCommodity=null}.
         */
        @Override
        public String toString()
        {
            return "DataBean{" +
                    "mall=" + mall +
                    ", activeCommodity=" + activeCommodity +
                    '}';
        }

        /**
         * One entry of the active commodity list, with all money and count values as ints, so none
         * can carry fractions; no value is derived from another, e.g. InstallmentAmount times
         * InstallmentNum is not checked against Price.
         */
        public static class ActiveCommodityBean
        {
            private int CommodityId;
            private String Title;
            private String Icon;
            /**
             * Price and EventPrice are separate ints; the bean never picks one over the other.
             */
            private int Price;
            private int PaymentType;
            private String PayTitle;
            private int InstallmentAmount;
            private int InstallmentCost;
            private int InstallmentNum;
            private int EventPrice;
            private int ReturnCash;

            public int getCommodityId()
            {
                return CommodityId;
            }

            public void setCommodityId(int CommodityId)
            {
                this.CommodityId = CommodityId;
            }

            public String getTitle()
            {
                return Title;
            }

            public void setTitle(String Title)
            {
                this.Title = Title;
            }

            public String getIcon()
            {
                return Icon;
            }

            public void setIcon(String Icon)
            {
                this.Icon = Icon;
            }

            public int getPrice()
            {
                return Price;
            }

            public void setPrice(int Price)
            {
                this.Price = Price;
            }

            public int getPaymentType()
            {
                return PaymentType;
            }

            public void setPaymentType(int PaymentType)
            {
                this.PaymentType = PaymentType;
            }

            public String getPayTitle()
            {
                return PayTitle;
            }

            public void setPayTitle(String PayTitle)
            {
                this.PayTitle = PayTitle;
            }

            public int getInstallmentAmount()
            {
                return InstallmentAmount;
            }

            public void setInstallmentAmount(int InstallmentAmount)
            {
                this.InstallmentAmount = InstallmentAmount;
            }

            public int getInstallmentCost()
            {
                return InstallmentCost;
            }

            public void setInstallmentCost(int InstallmentCost)
            {
                this.InstallmentCost = InstallmentCost;
            }

            public int getInstallmentNum()
            {
                return InstallmentNum;
            }

            public void setInstallmentNum(int InstallmentNum)
            {
                this.InstallmentNum = InstallmentNum;
            }

            public int getEventPrice()
            {
                return EventPrice;
            }

            public void setEventPrice(int EventPrice)
            {
                this.EventPrice = EventPrice;
            }

            public int getReturnCash()
            {
                return ReturnCash;
            }

            public void setReturnCash(int ReturnCash)
            {
                this.ReturnCash = ReturnCash;
            }

            /**
             * Lists every field in declaration order, quoting the three text fields; a null Title
             * prints as Title='null'.
             */
            @Override
            public String toString()
            {
                return "ActiveCommodityBean{" +
                        "CommodityId=" + CommodityId +
                        ", Title='" + Title + '\'' +
                        ", Icon='" + Icon + '\'' +
                        ", Price=" + Price +
                        ", PaymentType=" + PaymentType +
                        ", PayTitle='" + PayTitle + '\'' +
                        ", InstallmentAmount=" + InstallmentAmount +
                        ", InstallmentCost=" + InstallmentCost +
                        ", InstallmentNum=" + InstallmentNum +
                        ", EventPrice=" + EventPrice +
                        ", ReturnCash=" + ReturnCash +
                        '}';
            }
        }

        /**
         * One mall group: text Title, Summary and Icon, int OrderNo and Status, and its own
         * commodity list. Entries stay in the order the JSON array gives them; nothing here sorts
         * by OrderNo or filters by Status.
         */
        public static class MallBean
        {
            private String Title;
            private String Summary;
            private String Icon;
            private int OrderNo;
            private int Status;
            /**
             * Null when the group has no commodity key; the getter returns this same list.
             */
            private List<CommodityBean> commodity;

            public String getTitle()
            {
                return Title;
            }

            public void setTitle(String Title)
            {
                this.Title = Title;
            }

            public String getSummary()
            {
                return Summary;
            }

            public void setSummary(String Summary)
            {
                this.Summary = Summary;
            }

            public String getIcon()
            {
                return Icon;
            }

            public void setIcon(String Icon)
            {
                this.Icon = Icon;
            }

            public int getOrderNo()
            {
                return OrderNo;
            }

            public void setOrderNo(int OrderNo)
            {
                this.OrderNo = OrderNo;
            }

            public int getStatus()
            {
                return Status;
            }

            public void setStatus(int Status)
            {
                this.Status = Status;
            }

            public List<CommodityBean> getCommodity()
            {
                return commodity;
            }

            public void setCommodity(List<CommodityBean> commodity)
            {
                this.commodity = commodity;
            }

            /**
             * Nests the commodity list, so a group with one commodity prints that CommodityBean's
             * text inside commodity=[...].
             */
            @Override
            public String toString()
            {
                return "MallBean{" +
                        "Title='" + Title + '\'' +
                        ", Summary='" + Summary + '\'' +
                        ", Icon='" + Icon + '\'' +
                        ", OrderNo=" + OrderNo +
                        ", Status=" + Status +
                        ", commodity=" + commodity +
                        '}';
            }

            /**
             * One commodity inside a mall group; Id and OrderNo are both ints set independently,
             * and Price holds whole numbers only.
             */
            public static class CommodityBean
            {
                private int OrderNo;
                private int CatetoryNo;
                /**
                 * CatetoryNo is numeric while CategoryName is text; the bean keeps both as
                 * received without checking that they agree.
                 */
                private String CategoryName;
                private String Title;
                private String Icon;
                private int Price;
                private int Id;

                public int getOrderNo()
                {
                    return OrderNo;
                }

                public void setOrderNo(int OrderNo)
                {
                    this.OrderNo = OrderNo;
                }

                public int getCatetoryNo()
                {
                    return CatetoryNo;
                }

                public void setCatetoryNo(int CatetoryNo)
                {
                    this.CatetoryNo = CatetoryNo;
                }

                public String getCategoryName()
                {
                    return CategoryName;
                }

                public void setCategoryName(String CategoryName)
                {
                    this.CategoryName = CategoryName;
                }

                public String getTitle()
                {
                    return Title;
                }

                public void setTitle(String Title)
                {
                    this.Title = Title;
                }

                public String getIcon()
                {
                    return Icon;
                }

                public void setIcon(String Icon)
                {
                    this.Icon = Icon;
                }

                public int getPrice()
                {
                    return Price;
                }

                public void setPrice(int Price)
                {
                    this.Price = Price;
                }

                public int getId()
                {
                    return Id;
                }

                public void setId(int Id)
                {
                    this.Id = Id;
                }

                /**
                 * Example: OrderNo 1, CatetoryNo 2, CategoryName "A", Title "T", Icon null, Price
                 * 99, Id 5 prints CommodityBean{OrderNo=1, CatetoryNo=2, CategoryName='A',
                 * Title='T', Icon='null', Price=99, Id=5}.
                 */
                @Override
                public String toString()
                {
                    return "CommodityBean{" +
                            "OrderNo=" + OrderNo +
                            ", CatetoryNo=" + CatetoryNo +
                            ", CategoryName='" + CategoryName + '\'' +
                            ", Title='" + Title + '\'' +
                            ", Icon='" + Icon + '\'' +
                            ", Price=" + Price +
                            ", Id=" + Id +
                            '}';
                }
            }
        }
    }
}
