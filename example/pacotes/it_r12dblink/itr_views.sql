prompt Pacote ITR_VIEWS
@../define.sql
prompt Criando as views do IT_R12DBLINK...
create table itr_views_exemplo (id number);
