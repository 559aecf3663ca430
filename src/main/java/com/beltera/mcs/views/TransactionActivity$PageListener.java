package com.beltera.mcs.views;

import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.TransactionPagerAdapter;
import com.beltera.mcs.model.TransactionsCurrentValue;

class TransactionActivity$PageListener implements TransactionPagerAdapter.TransactionPageListener {

           final TransactionActivity owner;

           TransactionActivity$PageListener(TransactionActivity owner) {
               this.owner = owner;
           }

           @Override
           public void onTabSelected(int Tabposition) {
               try {
                   loadNextPage(Tabposition);
               } catch (TransactionActivity$ArrayOutOfBoundsException e) {}
           }

           @Override
           public void onLayoutChanged(int tabPosition, int firstVisible, int visibleItems, int totalItemCount, boolean onLoading) {
               boolean z = false;
               if (visibleItems+firstVisible >= totalItemCount) {
                   z = true;
               }
               this.owner.setListEndReached(z);
               if(firstVisible > owner.pageNumber){
                   loadNextPage(tabPosition);
               }
           }

           private void loadNextPage(int tabPosition) {
               if (1 == tabPosition && TransactionsCurrentValue.getSharedInstance().getHaveNext() && owner.pageNumber < 799){
                   Integer currentPage = owner.pageNumber+1;
                   this.owner.setPageNumber(currentPage);
                   this.owner.setPageOffset(Integer.valueOf(this.owner.pageOffset+this.owner.pageSize));

                   owner.onPrepare();
                   this.owner.logger.logError(StringDecoder2.decodeString(142, ""), StringDecoder2.decodeString(78,"")+this.owner.pageOffset+""+this.owner.pageNumber+""+this.owner.pageSize+"");
               }
           }
       }
